/*
 * Lists suggested additional products. The MenuController's shop template creates each holder, so
 * the template decides both the layout and the holder class. addAll replaces the current list and
 * redraws all rows.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app12931.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(
    private val menuController: MenuController
) : RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products: ArrayList<AdditionalProduct> = ArrayList()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        this.products.clear()
        this.products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row comes from the same template factory call, which also
        // receives the controller.
        return menuController.shopTemplate.getProposeProductViewHolder(inflater, parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        // Row order follows the order of the list passed to the last addAll.
        holder.bind(this.products[position])
    }

    override fun getItemCount(): Int = this.products.size
}
