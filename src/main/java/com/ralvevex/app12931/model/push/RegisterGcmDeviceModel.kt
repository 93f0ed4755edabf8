/*
 * Request body pairing a push-messaging token with the id of a device.
 */
package com.ralvevex.app12931.model.push

import com.google.gson.annotations.SerializedName

data class RegisterGcmDeviceModel(
        @SerializedName("fcmToken") val fcmToken: String,
        @SerializedName("deviceId") val deviceId: String
)
