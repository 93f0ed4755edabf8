/*
 * Fills a staff row with the member's photo and name, after the base class updates the selection
 * mark.
 */
package com.ralvevex.app12931.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.Staff
import com.ralvevex.app12931.util.extension.android.view
import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View, private val menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        // The base bind runs first, so the check mark matches the selection state.
        super.bind(isSelected)
        val image = staff.image
        // A non-empty image string is downloaded, with a placeholder shown while it loads. A null
        // or empty one gets the fixed user placeholder instead.
        if (!image.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image!!, R.drawable.image_placeholder)
        } else {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        }
        nameView.text = staff.name
    }
}
