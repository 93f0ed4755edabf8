/*
 * Lists album files as photo cells, each inflated from the gallery template's file layout. Each
 * cell may also receive its own layout params. setItems must set both together: it checks that the
 * two lists match, stores them, then reports the old rows as removed and the new ones as inserted.
 */
package com.ralvevex.app12931.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(
        private val menuController: MenuController,
        private val onItemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = mutableListOf<AlbumFile>()

    /**
     * When not null, it is index-aligned with albumFiles, entry i sizing cell i.
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun getItemCount(): Int = albumFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(menuController.galleryTemplate.getFileLayoutId(), parent, false)
        return GalleryPhotoHolder(view, menuController.imageDownloader, onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val file = albumFiles[position]
        // Without sizes the holder receives null for every position.
        holder.bind(file, itemSizes?.get(position))
    }

    /**
     * The file id becomes the item id; RecyclerView only relies on it when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return albumFiles[position].id.toLong()
    }

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        // Validation runs before any state change, so a mismatch throws and leaves the previous
        // files and sizes in place.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes
        // The old count is captured before clearing, so the removal notice covers the old range.
        // With 12 old files and 8 new ones, range 0–12 is removed, then 0–8 is inserted.
        val size = this.albumFiles.size
        this.albumFiles.clear()
        this.albumFiles.addAll(albumFiles)

        notifyItemRangeRemoved(0, size)
        notifyItemRangeInserted(0, albumFiles.size)
    }

    /**
     * A null size list is always accepted; 8 files with 7 sizes throws.
     */
    private fun validateItemsSizes(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        if (itemSizes == null)
            return

        val itemSizesSize: Int = itemSizes.size

        if (albumFiles.size != itemSizesSize)
            throw IllegalArgumentException("itemSizes.size=$itemSizesSize must be the same as albumFiles.size=${albumFiles.size}")
    }
}
