/*
 * An address with its map coordinates, as Gson reads it into AppDetailsModel.locations.
 */
package com.ralvevex.app12931.model

import android.os.Parcelable
import com.ralvevex.app12931.model.about.Coordinates
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize needs Coordinates to be Parcelable as well.
 */
@Parcelize
data class Location(
        @SerializedName("address") val address: String,
        @SerializedName("coordinates") val coordinates: Coordinates
) : Parcelable
