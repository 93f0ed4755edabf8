/*
 * Blueberry variant of the purchase row: it resolves the four status colors from their own color
 * resources once per holder and formats the ID and price through string templates.
 */
package com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * ContextCompat.getColor turns each resource into an ARGB int here, so binding only reads
     * these cached fields.
     */
    private val statusNewColor = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    private val statusInProgressColor = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    private val statusDeliveredColor = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    private val statusReturnedColor = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor() = statusNewColor
    override fun getStatusInProgressColor() = statusInProgressColor
    override fun getStatusDeliveredColor() = statusDeliveredColor
    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // After super.bind fills the shared views, the ID and the currency-formatted price are
        // placed into the ID and PURCHASE_TOTAL_PRICE_BLUEBERRY templates.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, model.currency.formatPrice(model.price))
    }
}
