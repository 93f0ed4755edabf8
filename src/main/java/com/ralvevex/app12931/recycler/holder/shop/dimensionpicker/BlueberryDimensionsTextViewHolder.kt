/*
 * Renders a text option row with the option name and its value as two labels. The divider is
 * hidden when this option is the selected one and shown otherwise.
 */
package com.ralvevex.app12931.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.option.Option
import com.ralvevex.app12931.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View): BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        val dimensionValue = option.value
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = dimensionValue
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }
}
