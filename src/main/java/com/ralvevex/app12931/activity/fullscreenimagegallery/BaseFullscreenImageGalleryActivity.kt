/*
 * Shows a full-screen, swipeable gallery of the files passed in the launch intent, starting at the
 * given position, and returns the last viewed position as the result when closed. On API 21 and
 * above, a single image view shows the starting photo while the shared-element enter transition
 * runs, then hands over to the pager. Subclasses supply the layout and the page indicator, which
 * is set up only when there is more than one file. The final lifecycle overrides fix the order:
 * set the content view, read the extras, bind the adapter, then set up the indicator.
 */
package com.ralvevex.app12931.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.extension.android.activity
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Key used both for the starting position in the launch intent and for the last viewed
         * position in the result intent.
         */
        const val POSITION_EXTRA = "POSITION_EXTRA"
        private const val FILES_EXTRA = "FILES_EXTRA"

        /**
         * Protected so that each subclass wraps it with its own class, as in
         * EssentialFullscreenImageGalleryActivity.createIntent.
         */
        @JvmStatic
        protected fun createIntent(context: Context, files: List<GeekFile>, position: Int,
                                     childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            // Copied into an ArrayList because the Intent API accepts only ArrayList for
            // parcelable lists.
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * The transition matches the image only if a view in the opened layout uses the same
         * transition name.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(sharedImage.activity,
                    sharedImage, sharedImage.context.getString(R.string.transition_name_photo))
                    .toBundle()
        }
    }

    private lateinit var files: List<GeekFile>
    protected var selectedItemPosition = 0

    /**
     * Reads the lateinit list, so it must not be used before onCreate has assigned files.
     */
    protected val itemsCount: Int
        get() = files.size

    internal val photoContainerIv: ImageView by view(R.id.photoContainer)
    internal val viewPager: ViewPager by view(R.id.viewPager)

    private val backBtn: View by view(R.id.backBtn)

    @get:LayoutRes
    protected abstract val layoutId: Int

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // A non-null saved state means the activity was recreated, so the pager is shown at
            // once instead of the placeholder image.
            val isFirstOpen = savedInstanceState == null
            setVisible(photoContainerIv, isFirstOpen)
            setVisible(viewPager, !isFirstOpen)

            val window = window
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // Both visibility swaps are posted, so they run on the UI thread after the
                    // current transition callback returns.
                    photoContainerIv.post {
                        setVisible(photoContainerIv, false)
                    }
                    viewPager.post {
                        setVisible(viewPager, true)
                    }
                }
            })
        } else {
            setVisible(photoContainerIv, false)
            setVisible(viewPager, true)
        }

        // Extras are required; starting this activity without going through createIntent throws
        // here.
        val bundle = intent.extras!!

        files = bundle.getParcelableArrayList(FILES_EXTRA)
        selectedItemPosition = bundle.getInt(POSITION_EXTRA)
        // selectedItemPosition must be a valid index into files whenever the list is not empty.
        if (!files.isEmptyOrNullCollection()) {
            imageDownloader.downloadArtyGeekImage(photoContainerIv, files[selectedItemPosition].imageName,
                    R.drawable.image_placeholder_black)
        }
        initAdapter()

        backBtn.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        // This runs again on every configuration change, replacing the adapter each time.
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        // Restores the stored page, so the same photo stays shown when the adapter is rebuilt.
        viewPager.currentItem = selectedItemPosition
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    protected open fun teardownIndicator() {}

    final override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    /**
     * Called only when the activity itself handles the change; selectedItemPosition survives, so
     * initAdapter reopens the same page.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initAdapter()
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        // Kept current so that onBackPressed reports the page the user last viewed.
        selectedItemPosition = position
    }

    final override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The result is always RESULT_OK; for example, swiping from page 2 to page 4 and pressing back
     * returns 4 under POSITION_EXTRA.
     */
    final override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(RESULT_OK, intent)
        finish()
    }
}
