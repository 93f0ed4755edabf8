/*
 * Renders a color option as a circular swatch only, and the selection flag is not used. White
 * values, matched case-insensitively, and unparseable values both show the white drawable.
 */
package com.ralvevex.app12931.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {
    private val circularWhiteBackgroundDrawable =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    /**
     * Loaded once per holder. Each non-white bind tints this same instance before setting it.
     */
    private var circularBackgroundDrawable =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    override fun bind(option: Option, isSelected: Boolean) {
        val dimensionValue = option.value
        if (dimensionValue.equals(WHITE_COLOR, true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            // Color.parseColor throws IllegalArgumentException for input such as "#12", so that
            // case shows the white swatch and returns before tinting. A value like "#ff0000"
            // parses and tints the circle.
            val parsedColor = try {
                Color.parseColor(dimensionValue)
            } catch (e: IllegalArgumentException) {
                itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
                return
            }
            circularBackgroundDrawable!!.colorizeDrawable(parsedColor)
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
        }
    }
}
