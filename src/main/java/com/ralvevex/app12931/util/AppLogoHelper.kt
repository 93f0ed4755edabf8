/*
 * Chooses the brand logo for a placeholder view. A downloaded logo file is used when it exists and
 * storage permission is granted; otherwise the bundled drawable is shown.
 */
package com.ralvevex.app12931.util

import android.Manifest
import android.content.Context

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.appbrand.localImagePath
import com.ralvevex.app12931.util.permission.PermissionHelper
import com.ralvevex.app12931.view.BrandPlaceholderView

import java.io.File

private fun logoFile(context: Context, menuController: MenuController): File? {
    val appBrand = menuController.appConfigStorage.appBrand
    val imageDir = appBrand.localImagePath(context)
    val imageName = appBrand.imageName
    // Returns null when either the image name or the local path is null or empty. The file path is
    // the local image path itself.
    return if (!imageName.isNullOrEmpty() && !imageDir.isNullOrEmpty()) {
        File(imageDir)
    } else {
        null
    }
}

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val context = placeholderView.context
    val imageFile = logoFile(context, menuController)
    // All three conditions must hold; any failure falls back to R.drawable.logo.
    if (imageFile != null && imageFile.exists() && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        placeholderView.setLogoFile(imageFile, menuController.imageDownloader)
    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}
