/*
 * Substance variant of the purchase row that shows every status in one text color and writes the
 * ID and price bare, without string templates.
 */
package com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
    /**
     * These initializers call the overridden getter, which already returns statusNewColor because
     * that field is declared above, so all four statuses get the same color.
     */
    private val statusInProgressColor = getStatusNewColor()
    private val statusDeliveredColor = getStatusNewColor()
    private val statusReturnedColor = getStatusNewColor()

    override fun getStatusNewColor() = statusNewColor
    override fun getStatusInProgressColor() = statusInProgressColor
    override fun getStatusDeliveredColor() = statusDeliveredColor
    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = model.id.toString()
        priceView.text = model.currency.formatPrice(model.price)
    }
}
