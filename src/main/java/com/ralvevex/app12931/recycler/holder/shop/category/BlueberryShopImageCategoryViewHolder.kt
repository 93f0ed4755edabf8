/*
 * Image category row that differs from the base image row only in the placeholder drawable it
 * returns.
 */
package com.ralvevex.app12931.recycler.holder.shop.category

import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController

class BlueberryShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override fun getPlaceholderDrawable(): Int {
        return R.drawable.ic_blueberry_placeholder
    }
}
