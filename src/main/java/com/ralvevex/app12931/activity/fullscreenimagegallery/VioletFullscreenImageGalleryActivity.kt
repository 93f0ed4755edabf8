/*
 * Gallery variant that draws its page indicator with a DrawablePagerNavigator using a tinted thumb
 * drawable. The indicator is not attached to the pager; instead a listener forwards every pager
 * event to it. A one-shot layout listener syncs the thumb once the indicator has been laid out.
 * teardownIndicator removes the forwarding listener when the activity is destroyed.
 */
package com.ralvevex.app12931.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.view.DrawablePagerNavigator

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_fullscreen_image_gallery_violet.*

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return createIntent(context, files, position, VioletFullscreenImageGalleryActivity::class.java)
        }
    }

    // Removes itself first, so syncUi runs only once after each registration in setupIndicator.
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    // Passes scroll state, offsets and selection through to the indicator, because the indicator
    // is driven only by these calls.
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val context = this

        val drawable = ContextCompat.getDrawable(context, R.drawable.page_indicator_thumb)!!
        // Mutating first keeps the tint from changing other users of the same drawable resource.
        drawable.mutate()

        val tintColor = ContextCompat.getColor(context, R.color.battleship_grey_text)
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, tintColor)

        indicator.apply {
            navigator = DrawablePagerNavigator(context, drawable).apply {
                // Seeds the navigator with the item count and the launch page, so the thumb starts
                // at the right position before any swipe.
                setItemsCount(this@VioletFullscreenImageGalleryActivity.itemsCount)
                setPosition(this@VioletFullscreenImageGalleryActivity.selectedItemPosition)
            }
        }

        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        // Added after the base class's own listener, so both receive every page event.
        viewPager.addOnPageChangeListener(onPageChangedListener)
    }

    override fun teardownIndicator() {
        viewPager.removeOnPageChangeListener(onPageChangedListener)
    }

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_violet
}
