/*
 * A latitude and longitude pair, giving the position of a Location.
 */
package com.ralvevex.app12931.model.about

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so that the enclosing Location can be parcelled.
 */
@Parcelize
data class Coordinates(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
) : Parcelable
