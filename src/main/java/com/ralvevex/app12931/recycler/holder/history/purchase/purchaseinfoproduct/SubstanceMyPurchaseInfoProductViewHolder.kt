/*
 * Purchase product row variant that adds a second price view. It is shown struck through only when
 * the discounted price differs from the regular one.
 */
package com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.PurchaseAppProduct
import com.ralvevex.app12931.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) :
    BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount = root.findViewById<TextView>(R.id.product_price_with_discount)

    override fun initContent(model: PurchaseAppProduct) {
        super.initContent(model)
        // Example: a price of 10 and a priceWithDiscount of 8 show the extra view, while 10 and 10
        // hide it.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.setVisible(true)
            productPriceWithDiscount.text = "${model.priceWithDiscount}"
            // The strike-through flag is ORed in, so any paint flags already on the view are kept.
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            productPriceWithDiscount.setVisible(false)
        }
    }
}
