/*
 * Holds a product description row: the title and text views are found once at construction, and
 * bind copies the Description's title and text into them, replacing whatever a recycled row
 * showed.
 */
package com.ralvevex.app12931.recycler.holder.shop

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.Description

class AboutProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val aboutProductTitleTv: TextView = itemView.findViewById(R.id.item_about_product_title_tv)
    private val aboutProductDescriptionTv: TextView = itemView.findViewById(R.id.item_about_product_description_tv)

    fun bind(model: Description) {
        aboutProductTitleTv.text = model.title
        aboutProductDescriptionTv.text = model.text
    }

}
