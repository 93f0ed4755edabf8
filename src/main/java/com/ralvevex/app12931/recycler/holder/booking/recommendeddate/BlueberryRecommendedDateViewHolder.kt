/*
 * Shows one recommended date as a list row. bind writes the model's formatted day and month,
 * toggles a selection marker tinted with the menu's brand color, and switches the date text
 * between white when selected and blue-grey otherwise. The holder keeps nothing between binds
 * beyond its views.
 */
package com.ralvevex.app12931.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.RecommendedDate
import com.ralvevex.app12931.util.getDefaultDayMonth
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

class BlueberryRecommendedDateViewHolder(private val root: View,
                                         private val menuController: MenuController)
                                        : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        date.text = recommendedDate.date.getDefaultDayMonth()
        // The tint is reapplied on every bind, whether or not the marker is visible, so it follows
        // the current brand color.
        selectedView.colorizeBackgroundShape(menuController.brandColor)

        // Both branches set a color, so a recycled holder never keeps the white text of a row that
        // was selected earlier.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
