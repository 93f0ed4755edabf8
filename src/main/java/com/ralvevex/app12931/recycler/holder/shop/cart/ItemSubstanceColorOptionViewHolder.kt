/*
 * Shows an option's name next to a circle filled with the color parsed from the option's value,
 * adding a thin black border only for white so it stays visible on a light background.
 */
package com.ralvevex.app12931.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val BORDER_WIDTH = 1
        private const val WHITE_COLOR = "#ffffff"
    }

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            // The comparison is exact and case-sensitive: "#ffffff" gets the border, but "#FFFFFF"
            // gets none.
            if (option.value == WHITE_COLOR) {
                setupColorBorder(BORDER_WIDTH, Color.BLACK)
            } else {
                // A zero width is set explicitly because holders are reused, so a row that showed
                // white before would otherwise keep its border.
                setupColorBorder(0, Color.WHITE)
            }
            // A value that Color.parseColor does not accept, such as "#12345", shows grey.
            val color = try { Color.parseColor(option.value) } catch (e: IllegalArgumentException) { Color.LTGRAY }
            findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(color)
        }
    }

    /**
     * Sets both border properties on the same circle view, which is looked up again for each
     * property.
     */
    private fun View.setupColorBorder(width: Int, color: Int) {
        findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }

}
