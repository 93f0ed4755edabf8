/*
 * Gallery variant that binds its indicator directly to the pager and shows a dim background behind
 * it only when there are several items.
 */
package com.ralvevex.app12931.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent

import androidx.viewpager.widget.PagerAdapter

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.util.extension.android.setVisible

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_fullscreen_image_gallery_essential.*

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    // Launch entry point that routes to the base createIntent with this class.
    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return createIntent(context, files, position, EssentialFullscreenImageGalleryActivity::class.java)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        if (itemsCount > 1) {
            setVisible(dimIndicatorBackground, true)
            indicator.setViewPager(viewPager)
        } else {
            setVisible(dimIndicatorBackground, false)
        }
        backButton.setOnClickListener { onBackPressed() }
        // Lets the indicator follow later changes to the adapter's data.
        val indicatorDataSetObserver = indicator!!.dataSetObserver
        pagerAdapter.registerDataSetObserver(indicatorDataSetObserver)
    }

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_essential
}
