/*
 * Shows the components of one ProductModel in rows whose layout comes from the shop template. The
 * components are read directly from product.components, with no list kept by the adapter. Each
 * holder also receives the parent product and the MenuController.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.component.setIsFree
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SubProductAdapter(
    private val product: ProductModel,
    private val menuController: MenuController
) : RecyclerView.Adapter<SubProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubProductViewHolder {
        val itemLayoutId = menuController.shopTemplate.getProductIngredientsItemLayoutId()
        return SubProductViewHolder(parent.inflate(itemLayoutId), product, menuController)
    }

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        holder.bind(product.components[position])
    }

    override fun getItemCount(): Int = product.components.size

    fun updateSubProductFreeState(isFree: Boolean) {
        // Each component receives the flag along with the controller's current currency id, and
        // then every row is redrawn from the product's components.
        product.components.forEach { it.setIsFree(isFree, menuController.currency.id) }
        notifyDataSetChanged()
    }
}
