package com.ralvevex.app12931.util

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Saves a downloaded brand image where AppBrand.localImagePath/localWatermark look for it (the
 * app's external files folder, under the image name). False when it could not be written.
 */
fun Context.writeResponseBodyToDisk(imageName: String, body: ResponseBody): Boolean {
    val dir = getExternalFilesDir(null) ?: return false
    return writeBody(File(dir, imageName), body) != null
}

/**
 * Saves the body in the app's files folder under fileName; the file's path, or null when it could
 * not be written.
 */
fun saveResponseToFile(context: Context, fileName: String, body: ResponseBody): String? =
        writeBody(File(context.filesDir, fileName), body)?.absolutePath

private fun writeBody(file: File, body: ResponseBody): File? = try {
    body.use { response ->
        file.outputStream().use { response.byteStream().copyTo(it) }
    }
    file
} catch (e: IOException) {
    Timber.e(e, "writeBody <${file.name}>")
    file.delete()
    null
}

/**
 * A small preview frame of the local video, or null when it can't be read.
 */
fun getThumbnailFromVideo(path: String?): Bitmap? =
        path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }
