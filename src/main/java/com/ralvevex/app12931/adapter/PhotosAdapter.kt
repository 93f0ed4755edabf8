/*
 * Builds ViewPager pages for a list of attachments, inflating one item layout per position and
 * filling it by attachment type: images are downloaded into the ImageView, hosted video types flip
 * to a web video host, and plain videos show a play button. The inflated view is its own page key,
 * so isViewFromObject compares by identity and destroyItem removes it directly. The play-button
 * pop-in animation is state shared by instantiateItem and showPlayButtonAnimation, and it runs
 * once, whichever of the two comes first.
 */
package com.ralvevex.app12931.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.VideoHostingView

import timber.log.Timber

class PhotosAdapter(
        private val viewPager: ViewPager,
        private val files: List<GeekFile>,
        private val onPhotoClickedListener: PhotosAdapter.OnPhotoClickedListener?,
        private val menuController: MenuController
) : PagerAdapter() {
    
    
    /**
     * Set on the first VIDEO page built, so only that page's play button gets the pending
     * animation.
     */
    private var isFirstInstantiated = false
    /**
     * Set when showPlayButtonAnimation is called before any VIDEO page exists, so the animation
     * runs as soon as one is built.
     */
    private var shouldShowPendingAnimation = false
    
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    
    override fun instantiateItem(container: ViewGroup, position: Int) =
            (container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.product_details_photo_item,container,false).also { view ->
                val playButtonsContainerView = view.findViewById<View>(R.id.play_button_container)
                val imageView = view.findViewById<ImageView>(R.id.imageView)
                val viewFlipper = view.findViewById<ViewFlipper>(R.id.viewFlipper)
                val videoHostingView = view.findViewById<VideoHostingView>(R.id.wv_video_host)
                
                // Only position 0 gets the shared product-image transition name; other pages get a
                // separate fixed name so the shared-element transition matches a single view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageView.transitionName = if (position == 0) {
                        container.resources.getString(R.string.transition_name_product_image)
                    } else {
                        "dummy_transition"
                    }
                }
                
                val file = files[position]
                when (file.type) {
                    ServerAttachmentType.IMAGE -> instantiateImageType(file, imageView)
                    ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                        Timber.d("instantiateItem YouTube/YouKu %s", file.type)
                        // Switches the flipper to its next child so the video host shows instead
                        // of the plain image; the image view is still filled afterwards.
                        viewFlipper.showNext()
                        file.url?.let { videoHostingView.setupWebView(videoHost = it, videoHostName = file.type) }
                        playButtonsContainerView.setVisible(true)
                        instantiateImageType(file, imageView)
                    }
                    ServerAttachmentType.VIDEO -> {
                        Timber.d("instantiateItem VIDEO_TYPE")
                        if (!isFirstInstantiated) {
                            isFirstInstantiated = true
                            // The runnable is kept until showPlayButtonAnimation asks for it, or
                            // run at once if that request came earlier.
                            pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonsContainerView)
                            if (shouldShowPendingAnimation) {
                                pendingPlayButtonAnimation?.run()
                                pendingPlayButtonAnimation = null
                            }
                        }
                        playButtonsContainerView.setVisible(true)
                        instantiateImageType(file, imageView)
                    }
                    else -> {
                        Timber.d("instantiateItem UNKNOWN_TYPE")
                        imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
                    }
                }
                
                // Inflated with attachToRoot false, the view is added here by hand at index 0; the
                // also block returns it as the page object.
                container.addView(view,0)
            }
    
    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader.downloadArtyGeekImage(imageView, file.imageName, R.drawable.image_placeholder)
        // The click reports the pager's current item at click time, not the position this page was
        // built for.
        imageView.setOnClickListener {
            if (null != onPhotoClickedListener) {
                onPhotoClickedListener.onPhotoClicked(imageView, viewPager.currentItem)
            }
        }
    }
    
    /**
     * Either runs the waiting animation once and drops it, or, if no VIDEO page has been built
     * yet, records the request for instantiateItem.
     */
    fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation?.run()
            pendingPlayButtonAnimation = null
        } else {
            shouldShowPendingAnimation = true
        }
    }
    
    override fun getCount(): Int = files.size
    
    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) {
        view.removeView(any as View)
    }
    
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any
    
    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }
    
    private class PlayButtonAnimationRunnable(private val mPlayButtonContainer: View) : Runnable {
        override fun run() {
            // Shrinks the container to zero before showing it; posting the scale-up to the view's
            // queue lets it run after the current work, so it grows from 0 to full size.
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f
            mPlayButtonContainer.visibility = View.VISIBLE
            mPlayButtonContainer.post {
                mPlayButtonContainer.animate().scaleX(1f).scaleY(1f)
            }
        }
    }
}
