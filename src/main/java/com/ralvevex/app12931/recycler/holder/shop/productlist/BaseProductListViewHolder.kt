/*
 * Base for product list rows. It keeps the menu controller for subclasses and, on bind, shows or
 * hides the discount badge. Subclasses fill their own views and then call super.bind, as the
 * CallSuper annotation asks.
 */
package com.ralvevex.app12931.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View,
                                         val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    /**
     * For a product with dimensions, only the first dimension decides. The badge shows that
     * dimension's discount, and is hidden when the list is null or empty or when that dimension is
     * not discounted. Without dimensions, the product's own discount flag and value decide.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        if (model.hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    /**
     * Makes the badge visible before setting its text, so a badge hidden on an earlier bind of a
     * recycled row appears again.
     */
    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        with(discountBadgeView) {
            text = context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
        }
    }
}
