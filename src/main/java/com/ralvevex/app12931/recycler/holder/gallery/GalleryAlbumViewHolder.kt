/*
 * Binds one Album into a gallery list row: it fills the title, an optional photo-count label and a
 * preview image, and makes the whole row open that album through the menu controller's navigation.
 * It keeps no state beyond its looked-up views, so bind can run again when the row is reused.
 */
package com.ralvevex.app12931.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.util.extension.android.optionalView
import com.ralvevex.app12931.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    val title: TextView by view(R.id.album_title)
    /**
     * Nullable, so layouts without this view skip the count entirely.
     */
    val photosCount: TextView? by optionalView(R.id.photos_count)
    val albumImage: ImageView by view(R.id.album_preview)
    val root: View by view(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        photosCount?.let {
            // itemsCount both picks the plural form and fills the format argument, so the number
            // appears inside the matching wording.
            it.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount,
                    album.itemsCount)
        }
        menuController.imageDownloader.downloadArtyGeekImage(albumImage,
                album.imageName, R.drawable.image_placeholder)

        root.setOnClickListener {
            menuController.navigationController.goGalleryAlbum(album)
        }
    }
}
