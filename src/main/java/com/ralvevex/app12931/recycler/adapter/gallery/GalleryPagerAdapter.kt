/*
 * Backs a pager in which each page shows one album file using the fixed item_gallery_pager layout.
 * The zoom and image-loaded callbacks take a Boolean and are passed unchanged to every page
 * holder. Content changes only through addAll.
 */
package com.ralvevex.app12931.recycler.adapter.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class GalleryPagerAdapter(
        private val menuController: MenuController,
        private val onImageZoomListener: (Boolean) -> Unit,
        private val onImageLoadedListener: (Boolean) -> Unit
) : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items: MutableList<AlbumFile> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder {
        return GalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager), menuController,
                onImageZoomListener, onImageLoadedListener)
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        val file = items[position]
        holder.bind(file)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the pages rather than appending: holding 5 files and calling this with 3 leaves 3.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
