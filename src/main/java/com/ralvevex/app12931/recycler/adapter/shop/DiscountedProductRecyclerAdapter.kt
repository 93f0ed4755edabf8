/*
 * Shows discounted products in rows whose layout is chosen by the MenuController's shop template.
 * addAll clears the list before adding, so each call replaces the rows rather than extending them,
 * and then redraws every row.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app12931.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList = ArrayList<DiscountedProductModel>()

    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDiscountedProductViewHolder {
        val layoutId = menuController.shopTemplate.getDiscountedProductItemLayoutId()
        return ItemDiscountedProductViewHolder(viewGroup.inflate(layoutId))
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        // The currency is read from the controller on each bind rather than stored here. A row
        // therefore shows whatever currency the controller held when that row was last bound.
        itemDiscountedProductViewHolder.bind(this.productList[position], menuController.currency)
    }

    override fun getItemCount(): Int = productList.size
}
