package com.ralvevex.app12931.model.booking

import com.google.gson.annotations.SerializedName

/**
 * How a service is booked (v2/appointments/{id}): by a group or alone, how long it takes in
 * minutes, and who performs it.
 */
data class Appointment(
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean,
        @SerializedName("serviceDuration") val serviceDuration: Int,
        @SerializedName("staffs") val staffs: List<Staff>
)
