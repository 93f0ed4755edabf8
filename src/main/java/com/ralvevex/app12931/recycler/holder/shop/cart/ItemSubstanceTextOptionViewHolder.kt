/*
 * Binds one option row by putting the option's name and raw value into two text views, with no
 * formatting or checks.
 */
package com.ralvevex.app12931.recycler.holder.shop.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.option.Option

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            findViewById<TextView>(R.id.optionValueTv).text = option.value
        }
    }

}
