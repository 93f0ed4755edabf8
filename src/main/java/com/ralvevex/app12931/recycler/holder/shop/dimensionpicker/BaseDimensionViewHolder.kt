/*
 * Common parent for option rows in a dimension picker. Each subclass renders one option and may
 * reflect whether it is selected.
 */
package com.ralvevex.app12931.recycler.holder.shop.dimensionpicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(option: Option, isSelected: Boolean)
}
