/*
 * Base for staff rows. It holds the selection check mark and shows it only when the row is
 * selected. Subclasses call this bind before filling their own views.
 */
package com.ralvevex.app12931.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

abstract class BaseBookingStaffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val selectedView: ImageView by view(R.id.selected_view)

    @CallSuper
    fun bind(isSelected : Boolean) {
        selectedView.setVisible(isSelected)
    }
}
