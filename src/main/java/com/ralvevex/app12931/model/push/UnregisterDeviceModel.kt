/*
 * Request body naming the device, by its id, that is to be unregistered.
 */
package com.ralvevex.app12931.model.push

import com.google.gson.annotations.SerializedName

data class UnregisterDeviceModel(
        @SerializedName("deviceId") val deviceId: String
)
