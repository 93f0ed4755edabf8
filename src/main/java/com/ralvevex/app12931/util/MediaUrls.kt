package com.ralvevex.app12931.util

import com.ralvevex.app12931.Configuration

/**
 * Media are stored on the server by name; these build their download addresses from the upload
 * folders in Configuration. A null image name has no address.
 */
fun String?.imageUrl(): String? = this?.let { Configuration.SERVER_IMAGE_CATEGORY + it }

@JvmName("imageUrlOf")
fun imageUrl(imageName: String?): String? = imageName.imageUrl()

fun videoUrl(videoName: String): String = Configuration.SERVER_VIDEO_CATEGORY + videoName

fun audioUrl(audioName: String): String = Configuration.SERVER_SOUND_CATEGORY + audioName

fun fileUrl(fileName: String): String = Configuration.SERVER_FILES_CATEGORY + fileName
