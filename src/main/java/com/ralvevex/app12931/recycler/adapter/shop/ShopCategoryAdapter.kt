/*
 * Lists shop categories using holders that the MenuController's shop template creates. The
 * template receives isInternalCategory with each creation call. addAll replaces the list and
 * redraws all rows.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(
    private val menuController: MenuController,
    private val isInternalCategory: Boolean
) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {

    private val list = ArrayList<ShopCategoryModel>()

    /**
     * This reflects the last addAll call, and it is also true before any categories are added.
     */
    val isEmpty: Boolean
        get() = list.isEmpty()

    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return menuController.shopTemplate.getShopCategoriesViewHolder(inflater, parent, menuController, isInternalCategory)
    }

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size
}
