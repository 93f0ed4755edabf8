/*
 * Shows product rows with a fixed blueberry layout, and each holder also receives the
 * MenuController. Data, filtering and positions come from FilterableProductsListAdapter.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_blueberry), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem reads from the filtered list, so a position counts only the products that match
        // the current filter.
        holder.bind(getItem(position))
    }
}
