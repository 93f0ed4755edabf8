/*
 * Binds a booking category row, showing its title and either a downloaded image or a placeholder.
 * The image is fetched through the image downloader held by the MenuController passed in at
 * construction, and only when the category has a non-empty image value.
 */
package com.ralvevex.app12931.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.BookingCategory
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

class BookingCategoryViewHolder(root: View,
                                private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)

    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title

        // A null or empty image string counts as no image; then only the placeholder is shown and
        // no download starts.
        val hasImage = bookingCategory.image.isNullOrEmpty().not()
        placeholderView.setVisible(hasImage.not())
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
        }
    }
}
