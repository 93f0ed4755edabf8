/*
 * Shows one server image full screen. start puts the image name in the intent and launches with
 * the scene-transition options built from the tapped view. onCreate loads that name into the
 * full-screen ImageView with a black placeholder. The back button goes through the activity's
 * normal onBackPressed handling.
 */
package com.ralvevex.app12931.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app12931.util.extension.android.view

/**
 * One server image over the whole screen, opened with a shared-element transition from the image
 * that was tapped.
 */
class FullscreenImageActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        /**
         * imageName may be null; it is passed on unchanged as the extra that onCreate reads.
         */
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?) {
            val intent = Intent(activity, FullscreenImageActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }

    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val backBtn: View by view(R.id.backBtn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)
        // imageDownloader is inherited from BaseActivity; the black placeholder fills the view
        // while the image loads.
        imageDownloader.downloadArtyGeekImage(photoContainerIv, intent.getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black)
        backBtn.setOnClickListener { onBackPressed() }
    }
}
