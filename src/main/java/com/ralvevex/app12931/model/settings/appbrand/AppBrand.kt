package com.ralvevex.app12931.model.settings.appbrand

import com.google.gson.annotations.SerializedName

/**
 * The app's logo (imageName) and the watermark put on shared pictures. Both are downloaded to the
 * device at start.
 */
data class AppBrand(
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("watermark") val watermark: String?
)
