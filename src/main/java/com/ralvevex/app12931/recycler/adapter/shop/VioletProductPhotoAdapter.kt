/*
 * Supplies photo and video thumbnail views for an AdapterView, and keeps its items in
 * ArrayAdapter's own storage. getView inflates a new row or reuses an old one, binds a GeekFile
 * through the private ViewHolder kept in the view's tag, and records which position each holder
 * now shows. The second getView overload reads that record to return a live view.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.file.geekFile.isVideoFile
import com.ralvevex.app12931.util.extension.android.inflate
import com.ralvevex.app12931.util.extension.android.setVisible
import java.util.LinkedHashMap

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {

    private class ViewHolder(val itemView: View, val menuController: MenuController) {
        fun bind(fileModel: GeekFile) {
            val playOverlayView = itemView.findViewById<ImageView>(R.id.playOverlayView)
            // The overlay is hidden for any file that is not a video, so a reused view never keeps
            // the overlay from a video it showed before.
            playOverlayView.setVisible(fileModel.isVideoFile)

            val imageUrl = fileModel.imageName
            val loadedImageIV = itemView.findViewById<ImageView>(R.id.violetProductPhotoIv)
            // Hands the file's imageName, the big placeholder drawable and the target view to the
            // menu controller's image downloader.
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                    imageUrl,
                    R.drawable.ic_violet_big_placeholder,
                    loadedImageIV)
        }

    }

    /**
     * Entries are keyed by the position that each view was last bound to. The reuse branch moves
     * the holder's entry to its new position.
     */
    private val viewHolders = LinkedHashMap<Int, ViewHolder>()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val fileModel = getItem(position)
        val view: View
        val viewHolder: ViewHolder
        if (contentView != null) {
            // A non-null view was made by the other branch, so its tag holds a ViewHolder.
            // Removing that holder by value drops its old position: a holder moved from 0 to 5
            // makes getView(0) return null.
            viewHolder = contentView.tag as ViewHolder
            viewHolders.values.remove(viewHolder)
            viewHolders.put(position, viewHolder)
            viewHolder.bind(fileModel)
            view = viewHolder.itemView
        } else {
            val itemView = parent.inflate(R.layout.item_violet_product_photo)
            viewHolder = ViewHolder(itemView, menuController)
            viewHolder.bind(fileModel)
            itemView.tag = viewHolder
            viewHolders.put(position, viewHolder)
            view = viewHolder.itemView
        }

        return view
    }

    /**
     * Returns null for any position that no view of this adapter is currently bound to.
     */
    fun getView(position: Int) : View? {
        return viewHolders[position]?.itemView
    }

}
