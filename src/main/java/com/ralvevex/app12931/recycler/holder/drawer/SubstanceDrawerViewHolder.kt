/*
 * Drawer holder variant with a white row, brandColor text, and an icon from the item that is set
 * after the base bind.
 */
package com.ralvevex.app12931.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {
    private val iconView: ImageView = itemView.findViewById(R.id.icon)
    
    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // iconId must be non-null here, because a null id makes the !! throw during binding.
        iconView.setImageResource(drawerItem.iconId!!)
    }
    
    override val backgroundColor: Int
        get() = Color.WHITE

    override fun getTextColor(): Int {
        return brandColor
    }
}
