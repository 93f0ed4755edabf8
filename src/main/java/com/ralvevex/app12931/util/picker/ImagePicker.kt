/*
 * Builds chooser intents for taking a photo into a given Uri, picking from the gallery, or both.
 * It also compresses the image that a result points to into a JPEG file. Each source is expanded
 * into its matching activity intents through createIntentList. The compress functions return the
 * output path, which is either the supplied one or a random name under the project directory.
 */
package com.ralvevex.app12931.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.createIntentList
import java.io.File
import java.util.UUID

fun getPickImageIntent(context: Context, filePath: Uri): Intent? = createChooser(context, takePhotoIntent(filePath), imageFromGalleryIntent())

private fun createChooser(context: Context, vararg pickerIntents: Intent): Intent? {
    val intentList = ArrayList<Intent>()
    for (pickerIntent in pickerIntents) {
        intentList += createIntentList(context, pickerIntent)
    }
    var chooserIntent: Intent? = null
    // With no matching activities the function returns null, so callers must handle a missing
    // chooser.
    if (intentList.size > 0) {
        // The last intent becomes the chooser's main target and the rest are added as initial
        // intents; with three entries, the third is the target and the first two are extras.
        chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1),
                context.getString(R.string.CHOOSE_OPTION))
        chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
    }
    return chooserIntent
}

private fun takePhotoIntent(filePath: Uri): Intent {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val pictureUri = filePath
    intent.putExtra(MEDIA_STORE_RETURN_DATA, true)
    intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri)
    return intent
}

fun getTakePhotoPickerIntent(context: Context, filePath: Uri): Intent? = createChooser(context, takePhotoIntent(filePath))

private fun imageFromGalleryIntent(): Intent {
    return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
}

fun getImageGalleryPickerIntent(context: Context): Intent? = createChooser(context, imageFromGalleryIntent())

fun getCompressedImageFromResult(context: Context, imageReturnedIntent: Intent?, filePath: Uri?,
                                 definedOutputPath: String?, requiredSize: Point?): String {
    val selectedImage: Any?
    if (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.data == null)) {
        selectedImage = Uri.fromFile(File(filePath.path!!))
    } else if (imageReturnedIntent != null) {
        selectedImage = imageReturnedIntent.data
    } else {
        selectedImage = null
    }

    // The path is returned whether or not a file was written, because compressImage returns early
    // when the input does not decode.
    val outputPath = definedOutputPath ?: "${Configuration.PROJECT_DIR}/${UUID.randomUUID()}.jpeg"
    compressImage(context, selectedImage.toString(), outputPath, requiredSize)

    return outputPath
}

fun getCompressedImageFromResultEditProfile(context: Context, selectedImage: String, definedOutputPath: String?, requiredSize: Point?): String {
    val outputPath = definedOutputPath ?: "${Configuration.PROJECT_DIR}/${UUID.randomUUID()}.jpeg"
    compressImage(context, selectedImage, outputPath, requiredSize)

    return outputPath
}

private const val MEDIA_STORE_RETURN_DATA = "return-data"
