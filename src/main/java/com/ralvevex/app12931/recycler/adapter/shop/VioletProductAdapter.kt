/*
 * Turns products into rows of the item_product_violet layout. Each row is held by an
 * EssentialProductViewHolder that gets this adapter's menu controller, and the items come from
 * FilterableProductsListAdapter through getItem.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) :
        FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        val itemView = parent.inflate(R.layout.item_product_violet)
        return EssentialProductViewHolder(itemView, menuController)
    }

    /**
     * Binds the item that getItem returns for this position, so each row shows the base class's
     * current item at that index.
     */
    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
