/*
 * Inflates a layout with a picture and a like-animation image. bindModel loads the item's preview
 * through the menu controller's image downloader, with a placeholder, and sets a tap that opens
 * the preview full screen. The like image is handed out through getAnimatedLikeView so another
 * view can animate it. setMenuController must be called before bindModel, because the lateinit
 * controller is read there.
 */
package com.ralvevex.app12931.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.gallery.albumfile.previewImage

/**
 * The gallery item at the top of its comments: its picture (a video's thumbnail), opened full
 * screen on a tap, with the heart shown when it is liked.
 */
class CommentGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val animatedLikeView: ImageView
    private lateinit var menuController: MenuController

    init {
        View.inflate(context, R.layout.view_comment_gallery, this)
        imageView = findViewById(R.id.photo)
        animatedLikeView = findViewById(R.id.animated_like)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun bindModel(albumFile: AlbumFile?) {
        // A null item or null preview is still passed to the downloader, and the tap then has
        // nothing to open.
        val preview = albumFile?.previewImage
        menuController.imageDownloader.downloadArtyGeekImage(imageView, preview, R.drawable.image_placeholder)
        imageView.setOnClickListener {
            // The tapped image view is passed along with the preview.
            preview?.let { menuController.navigationController.goImageFullScreen(imageView, it) }
        }
    }

    fun getAnimatedLikeView(): ImageView = animatedLikeView
}
