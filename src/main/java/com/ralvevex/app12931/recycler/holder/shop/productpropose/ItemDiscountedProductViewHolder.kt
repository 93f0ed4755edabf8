/*
 * Shows one discounted product as a row holding its name and the amount saved, formatted in the
 * given currency.
 */
package com.ralvevex.app12931.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.formatDiscountedPrice

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv by view<TextView>(R.id.discounted_product_name_tv)
    private val discountedValueTv by view<TextView>(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The row shows the saving, not the new price: old 12.50 and new 10.00 show 2.50, and a
        // new price above the old one gives a negative value.
        val discountedValue = productModel.oldPrice - productModel.newPrice
        discountedValueTv.text = formatDiscountedPrice(currency, discountedValue)
    }
}
