/*
 * Lists gallery albums whose rows are inflated from the gallery template's item layout. The list
 * starts empty and is only filled through updateList, which either replaces the contents or
 * appends a further page and then redraws everything. The same backing list is handed back to
 * callers.
 */
package com.ralvevex.app12931.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items: MutableList<Album> = ArrayList()

    /**
     * Read once at construction, so each later row inflation uses this same template object.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(itemView, menuController)
    }

    fun isEmpty(): Boolean {
        return items.isEmptyOrNullCollection()
    }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        val album = items[position]
        holder.bind(album)
    }

    /**
     * With 20 albums held, passing 10 with pagination true leaves 30, while pagination false
     * leaves 10. The returned value is the adapter's own live list, so later updates show through
     * it.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        if (!pagination) {
            items.clear()
        }
        items.addAll(albums)
        // A full refresh is signalled in both cases, including appends.
        notifyDataSetChanged()
        return items
    }
}
