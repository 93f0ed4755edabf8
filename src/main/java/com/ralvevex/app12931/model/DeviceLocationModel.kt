package com.ralvevex.app12931.model

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT PushTracker/Location: where this device was last seen.
 */
data class DeviceLocationModel(
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
)
