package com.ralvevex.app12931.model.settings.appbrand

import android.content.Context
import java.io.File

/**
 * Where the downloaded logo is kept: a file named as the image in the app's external files
 * folder. Null without an image name or without that folder.
 */
fun AppBrand.localImagePath(context: Context): String? = localFilePath(context, imageName)

/**
 * Where the downloaded watermark is kept, the same way as the logo.
 */
fun AppBrand.localWatermark(context: Context): String? = localFilePath(context, watermark)

private fun localFilePath(context: Context, fileName: String?): String? {
    if (fileName.isNullOrEmpty()) return null
    val dir = context.getExternalFilesDir(null) ?: return null
    return File(dir, fileName).absolutePath
}
