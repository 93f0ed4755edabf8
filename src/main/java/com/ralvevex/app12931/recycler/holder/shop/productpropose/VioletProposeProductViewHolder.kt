/*
 * Proposed product row that adds a discount badge to the base binding and shows or hides it. For
 * products with dimensions, the badge follows the dimension returned by lowestPriceDimension for
 * the controller's current currency. Otherwise it follows the product's own discount.
 */
package com.ralvevex.app12931.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app12931.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)
        if (model.hasAnyDimension) {
            // With dimensions, the product's own discount is ignored, and a null result from
            // lowestPriceDimension hides the badge.
            val dimension = (model as BaseProductModel).lowestPriceDimension(menuController.currency.id)
            if (dimension != null) {
                if (dimension.isDiscounted()){
                    // toInt drops any fraction, so a discount of 12.9 shows as 12.
                    val discount = dimension.discount.toInt()
                    showDiscountView(discount, itemView.findViewById(R.id.discountBadgeView))
                } else {
                    // Every branch that shows no discount hides the badge explicitly, because a
                    // recycled row may still show one from its previous product.
                    itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                }
            } else {
                itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            }
        } else {
            if (model.isDiscounted()) {
                val discount = model.discount.toInt()
                showDiscountView(discount, itemView.findViewById(R.id.discountBadgeView))
            } else {
                itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            }
        }
    }

    /**
     * Makes the badge visible and fills the placeholder string with the integer discount.
     */
    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
