/*
 * Shows the description entries of a product, one row per Description, using a row layout chosen
 * by the MenuController's shop template. updateList replaces the whole list and redraws every row,
 * and onBindViewHolder hands each entry to the holder.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class AboutProductRecyclerAdapter(
    private val menuController: MenuController
) : RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList: MutableList<Description> = ArrayList()

    fun updateList(aboutProductModels: List<Description>) {
        this.aboutProductList.clear()
        this.aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
        // The layout id comes from the current shop template, so different templates can give
        // these rows different layouts while reusing the same holder class.
        val layoutId = menuController.shopTemplate.getAboutProductItemLayoutId()
        return AboutProductViewHolder(viewGroup.inflate(layoutId))
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
        aboutProductViewHolder.bind(this.aboutProductList[position])
    }

    override fun getItemCount(): Int = aboutProductList.size
}
