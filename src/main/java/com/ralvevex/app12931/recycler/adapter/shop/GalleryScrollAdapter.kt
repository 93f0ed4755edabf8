/*
 * Shows gallery thumbnails for server attachments and highlights the one at lastSelectedPosition.
 * setMenuController must run before any binding, setAttachments loads the list, and
 * updateItemByPosition moves the highlight. Each holder receives the whole attachment list and the
 * media dimension from the constructor.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.model.serverattachment.isVideo
import com.ralvevex.app12931.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private val attachments = arrayListOf<ServerAttachment>()
    /**
     * This starts at 0, so the first attachment is highlighted until another one is selected.
     */
    private var lastSelectedPosition = 0

    /**
     * Binding a row before setMenuController has been called throws, because reading an unset
     * lateinit property fails.
     */
    private lateinit var menuController: MenuController

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryScrollViewHolder
            = GalleryScrollViewHolder(parent.inflate(R.layout.item_gallery_scroll))

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        // Videos show their thumbnail, and other attachments show their file itself.
        val url = if (attachment.isVideo) attachment.thumbnail else attachment.fileName
        holder.bind(position, url, menuController, mediaFileDimension, attachments, lastSelectedPosition == position)
    }

    override fun getItemCount(): Int
            = attachments.size

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // A null, empty or single-item list throws IllegalArgumentException, and the current
        // attachments stay unchanged.
        require(attachments != null && attachments.size > 1) { "images must be not null and more than 1" }
        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * No notify call is made here, so the highlight moves only when rows are next rebound.
     */
    fun resetState() {
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        if (lastSelectedPosition != position) {
            // Every row is redrawn, not just the old and new positions, and nothing happens when
            // the same position is passed again.
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
