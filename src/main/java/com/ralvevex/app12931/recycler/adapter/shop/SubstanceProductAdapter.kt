/*
 * Turns products into rows of the item_product_substance layout. Each row is held by a
 * SubstanceProductViewHolder that gets this adapter's menu controller, and the items come from
 * FilterableProductsListAdapter through getItem.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) :
        FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder {
        val itemView = parent.inflate(R.layout.item_product_substance)
        return SubstanceProductViewHolder(itemView, menuController)
    }

    /**
     * Binds the item that getItem returns for this position, so each row shows the base class's
     * current item at that index.
     */
    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
