/*
 * Calendar row variant that, after the base bind, colours its line view with the brand gradient
 * running top to bottom.
 */
package com.ralvevex.app12931.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View, 
                                           private val menuController: MenuController) : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // The gradient is read from menuController on each bind, so rows bound later pick up any
        // change to it.
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
