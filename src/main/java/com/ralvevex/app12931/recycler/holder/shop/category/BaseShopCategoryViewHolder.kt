/*
 * Shows a shop category's name in a list row, and navigates to that category when the row root is
 * tapped.
 */
package com.ralvevex.app12931.recycler.holder.shop.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.util.extension.android.view
import android.widget.TextView

open class BaseShopCategoryViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    private val title: TextView by view(R.id.category_title_tv)
    /**
     * Set by bind. A tap before the first bind would throw, because this lateinit field is still
     * uninitialized.
     */
    private lateinit var category: ShopCategoryModel

    /**
     * The listener is attached once but reads the current category field, so a recycled holder
     * navigates to whatever it last bound.
     */
    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener {
            onCategoryClicked()
        }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        menuController.navigationController.goShopCategory(category)
    }
}
