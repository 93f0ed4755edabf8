/*
 * Row for the "any staff" choice. Its image background is tinted with the brand color once, at
 * creation, so rebinding never changes it. The selection mark comes from the base bind.
 */
package com.ralvevex.app12931.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
