package com.ralvevex.app12931.model.event

import android.os.Parcelable
import com.ralvevex.app12931.model.Location
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * An event of the app. endDate is null for an event of one day. canSubscribe and isSubscribed flip
 * together when the client subscribes or unsubscribes.
 */
@Parcelize
data class Event(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("endDate") val endDate: LocalDateTime?,
        @SerializedName("location") val location: Location,
        @SerializedName("isSubscribed") val isSubscribed: Boolean,
        @SerializedName("canSubscribe") val canSubscribe: Boolean
) : Parcelable
