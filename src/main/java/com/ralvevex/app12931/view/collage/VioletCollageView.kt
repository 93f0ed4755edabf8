/*
 * Lays out attachment images in four fixed ImageViews from the inflated layout, and each one opens
 * the full-screen gallery at its own index when tapped. setMenuController must run before
 * setAttachments, because the lateinit controller supplies both the image downloader and the
 * navigation controller. Videos and YouTube items show their thumbnail and other types show their
 * file name, as chosen by getRelevantImage.
 */
package com.ralvevex.app12931.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.adapter.ToGeekFileConverter
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.util.extension.android.inflateAndAttach
import com.ralvevex.app12931.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private lateinit var menuController: MenuController
    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(
                findViewById<ImageView>(R.id.imageView0),
                findViewById<ImageView>(R.id.imageView1),
                findViewById<ImageView>(R.id.imageView2),
                findViewById<ImageView>(R.id.imageView3)
        )
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Lists of up to MAX_ITEMS_SIZE are accepted, but only the first four get an image view.
        // Views with no matching attachment are hidden, and any extra attachments are still passed
        // in full to the gallery. A longer list throws.
        if (attachments.size in 0..MAX_ITEMS_SIZE) {
            imageViews.forEachIndexed { i, imageView ->
                attachments.getOrNull(i)?.let {
                    imageView.setVisible(true)
                    menuController.imageDownloader.downloadArtyGeekImage(imageView,
                            getRelevantImage(it), R.drawable.image_placeholder)
                    // The whole list is converted on each tap, and i is the tapped slot, so
                    // tapping the third image opens the gallery at index 2.
                    imageView.setOnClickListener {
                        val converter = ToGeekFileConverter()
                        menuController.navigationController.goFullScreenGallery(imageView,
                                converter.convert(attachments), i)
                    }
                } ?: imageView.setVisible(false)
            }
        } else {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }
    }

    private fun getRelevantImage(attachment: ServerAttachment): String? =
            when (attachment.type) {
                ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> attachment.thumbnail
                else -> attachment.fileName
            }

    companion object {
        private const val MAX_ITEMS_SIZE = 8
    }
}
