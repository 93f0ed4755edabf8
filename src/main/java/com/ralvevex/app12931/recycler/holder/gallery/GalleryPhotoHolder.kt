/*
 * Binds an AlbumFile into a grid thumbnail. It loads the preview either resized to the given
 * layout params or with the default call, shows a play icon for video and link items, and reports
 * taps by adapter position through the callback.
 */
package com.ralvevex.app12931.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.model.gallery.AlbumFileType
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.gallery.albumfile.previewImage
import com.ralvevex.app12931.util.extension.android.setVisible

class GalleryPhotoHolder(val root: View, private val imageDownloader: ImageDownloader,
                         private val onItemClickListener: (position: Int) -> Unit)
    : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play = root.findViewById<ImageView>(R.id.play)

    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        itemSize?.let {
            // Only the height is copied onto the root's existing params; the width is used just
            // for the resized download.
            root.layoutParams.height = it.height
            imageDownloader.downloadResizedArtyGeekImage(album.previewImage,
                    R.drawable.image_placeholder, it.width, it.height, imageView)
        } ?: imageDownloader.downloadArtyGeekImage(imageView, album.previewImage,
                R.drawable.image_placeholder)

        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)

        // The position is read when the click happens, not at bind time, so it follows later
        // moves; a detached holder yields RecyclerView.NO_POSITION.
        imageView.setOnClickListener { onItemClickListener.invoke(adapterPosition) }

        imageView.transitionName = album.previewImage
    }

}
