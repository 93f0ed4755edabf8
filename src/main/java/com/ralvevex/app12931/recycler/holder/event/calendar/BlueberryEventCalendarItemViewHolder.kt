/*
 * Calendar row variant that marks the first row with a selected shape and tints the default shape
 * with the brand colour on every bind.
 */
package com.ralvevex.app12931.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(
    itemView: View, 
    private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {
    
    private val selectedShape = itemView.findViewById<ImageView>(R.id.selected_shape)
    private val defaultShape = itemView.findViewById<ImageView>(R.id.default_shape)
    
    override fun bind(event: Event) {
        super.bind(event)
        
        // Only adapter position 0 shows the selected shape, and other positions such as 3 hide it,
        // which also clears the flag on recycled holders.
        selectedShape setVisible (adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }
}
