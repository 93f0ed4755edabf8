/*
 * Binds one gallery item. It sizes the frame and card from the given dimension, loads the image
 * and shows a play icon for video attachments. When selected, the card animates to full size and
 * opacity; otherwise it shrinks and fades. Tapping the image opens the full-screen gallery over
 * all attachments, starting at this position.
 */
package com.ralvevex.app12931.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.adapter.ToGeekFileConverter
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.model.serverattachment.isVideo
import com.ralvevex.app12931.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val frameContainer: FrameLayout = itemView.findViewById(R.id.frame_container)
    private val card: CardView = itemView.findViewById(R.id.card)
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    fun bind(position: Int, imageName: String?, menuController: MenuController, mediaFileDimension: Int, attachments: List<ServerAttachment>, isSelected: Boolean) {

        // position indexes into attachments, so it must lie within that list's bounds.
        playBtn.setVisible(attachments[position].isVideo())

        frameContainer.layoutParams.apply {
            height = mediaFileDimension
            width = mediaFileDimension
        }

        // The card is 90% of the frame. For example, a 200 px frame gives a 180 px card, and
        // selection scales it by 1/0.9 back to about 200 px.
        val cardDimension: Float = mediaFileDimension * CARD_SCALE_RATIO
        card.pivotX = cardDimension / 2
        // The pivot sits at the bottom centre, so scaling grows the card upward and sideways from
        // its lower edge.
        card.pivotY = cardDimension

        card.layoutParams.apply {
            width = cardDimension.toInt()
            height = width
        }
        menuController.imageDownloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)

        if (isSelected) {
            card.animate().scaleX(1f / CARD_SCALE_RATIO).scaleY(1f / CARD_SCALE_RATIO).alpha(1f).start()
        } else {
            card.animate().scaleX(1f).scaleY(1f).alpha(0.5f).start()
        }

        // The listener captures this bind's position and attachment list, and each rebind replaces
        // it.
        image.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(image, ToGeekFileConverter().convert(attachments), position)
        }
    }

    companion object {

        private const val CARD_SCALE_RATIO = 0.9f

    }
}
