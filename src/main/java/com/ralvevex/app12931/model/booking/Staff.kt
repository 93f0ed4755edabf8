/*
 * A staff member who performs a service, found in Appointment.staffs and Session.staff.
 */
package com.ralvevex.app12931.model.booking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable because CalendarItem, itself parcelled, carries a list of staffs.
 */
@Parcelize
data class Staff(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?
) : Parcelable
