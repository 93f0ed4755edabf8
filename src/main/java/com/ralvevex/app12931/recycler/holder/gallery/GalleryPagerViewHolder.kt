/*
 * Shows one AlbumFile as a pager page, switching between a zoomable image, a video player and a
 * hosted web view by the file's type. Zoom changes and page readiness go back through the two
 * constructor callbacks. The player style is set once at construction, while bind runs on every
 * reuse. The readiness callback can fire more than once per bind, because the timeout posted at
 * the end always fires it as well.
 */
package com.ralvevex.app12931.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.gallery.AlbumFileType
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.gallery.albumfile.previewImage
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.TouchImageView
import com.ralvevex.app12931.view.VideoHostingView
import com.ralvevex.app12931.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(root: View,
                             private val menuController: MenuController,
                             private val onImageZoomListener: (isZoomed: Boolean) -> Unit,
                             private val onImageLoadedListener: (loaded: Boolean) -> Unit) :
        RecyclerView.ViewHolder(root) {

    private val image = root.findViewById<TouchImageView>(R.id.touchImage)
    private val videoView = root.findViewById<PlayerOwnerPlayerView>(R.id.video_view)
    private val videoHostingView = root.findViewById<VideoHostingView>(R.id.videoHostingView)

    companion object {
        // Delay in milliseconds for the fallback readiness post at the end of bind.
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }

    init {
        // Fires after every move gesture, so the listener may receive the same zoom state many
        // times in a row.
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
                onImageZoomListener(image.isZoomed)
            }
        })

        // The cast requires the controller to also implement BaseContract; otherwise construction
        // throws ClassCastException.
        videoView.setStyle((menuController.galleryTemplate
                .createVideoViewStyle(menuController as BaseContract, menuController.activity)))
    }

    fun bind(item: AlbumFile) {
        // Uses the same preview-image value that GalleryPhotoHolder sets as its thumbnail's
        // transition name, so the two views share a name.
        image.transitionName = item.previewImage

        // At most one view is visible, and a type outside these three hides all of them.
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)

        when (item.type) {
            AlbumFileType.IMAGE -> {
                // Clears zoom left over from an earlier item, since the view is recycled across
                // pages.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, item.previewImage,
                        R.drawable.image_placeholder, null, { onImageLoadedListener(true) })
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)

                // Reports ready on any player state change, including buffering, not only once
                // playback is ready.
                videoView.player.addListener(object : Player.DefaultEventListener() {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })
            }
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                // Reported ready straight after setup, without waiting for the web content to
                // load.
                onImageLoadedListener(true)
            }
            else -> Timber.e("Unexpected item.type=${item.type}")
        }

        // Report the page as loaded after a timeout even if loading has not finished
        image.postDelayed({ onImageLoadedListener(true) }, SHOW_FRAGMENT_TIMEOUT)
    }

}
