/*
 * Renders a color option row: the option name as title, a circular swatch tinted to the option's
 * value, and a divider that is hidden for the selected row.
 */
package com.ralvevex.app12931.recycler.holder.shop.dimensionpicker

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.util.parseColor
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import de.hdodenhof.circleimageview.CircleImageView
import android.view.View
import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View): BaseDimensionViewHolder(itemView) {
    /**
     * Both drawables are loaded once per holder and reused, so each bind re-tints the same
     * drawable instance.
     */
    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        val dimensionValue = option.value
        // The comparison ignores case, so "#FFFFFF" also takes the separate white drawable instead
        // of being tinted.
        if (dimensionValue.equals(WHITE_COLOR, true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            Timber.d("ColorTag%s", dimensionValue)
            // The value is parsed by the util parseColor, then applied through colorizeDrawable
            // before the drawable is set on the swatch.
            circularBackgroundDrawable!!.colorizeDrawable(parseColor(dimensionValue))
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
        }
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }
}
