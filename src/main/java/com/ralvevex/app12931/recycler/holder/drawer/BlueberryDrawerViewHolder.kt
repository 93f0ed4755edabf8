/*
 * Drawer holder variant that paints the row in brandColor with white text, so its badge gets a
 * brandColor fill and white text.
 */
package com.ralvevex.app12931.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {
    override val backgroundColor: Int
        get() = brandColor

    override fun getTextColor(): Int {
        return Color.WHITE
    }
}
