package com.ralvevex.app12931.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

/**
 * Loads the app's images. "ArtyGeek" images are named on the server and resolved with imageUrl();
 * simple images are absolute URLs. Implemented over Picasso in RestModule.
 */
interface ImageDownloader {

    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)

    fun downloadArtyGeekImage(localImage: File, @DrawableRes placeholderId: Int, target: ImageView)

    /**
     * Without a placeholder nothing is shown while loading; the listener, if any, gets whether the
     * image loaded.
     */
    fun downloadArtyGeekImage(target: ImageView,
                              imageName: String?,
                              @DrawableRes placeholderId: Int? = null,
                              @DrawableRes errorResId: Int? = null,
                              onLoadFinishedListener: ((Boolean) -> Unit)? = null)

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, @DrawableRes placeholderId: Int, target: ImageView)

    fun downloadSimpleImage(simpleImageUrl: String?, @DrawableRes placeholderId: Int, target: ImageView)

    fun downloadResizedArtyGeekImage(imageName: String?, @DrawableRes placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)
}
