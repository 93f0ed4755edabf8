/*
 * Binds one delivery provider row. bind first lets a subclass mark the row as selected or
 * unselected through the two hooks, then shows the provider's name and its shipping price
 * formatted in the given currency. The hooks are empty here, so a plain instance shows no
 * selection state.
 */
package com.ralvevex.app12931.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app12931.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app12931.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Protected so subclasses can put their selection icon on the name view.
     */
    protected val deliveryNameTv = rootView.findViewById<TextView>(R.id.delivery_name)
    private val deliveryPriceTv = rootView.findViewById<TextView>(R.id.deliveryPriceTv)
    private var deliveryProvider: DeliveryProvider? = null

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) = with(itemView) {
        when (isSelected) {
            true -> selectItem()
            false -> unSelectItem()
        }

        deliveryProvider = provider

        deliveryNameTv.text = provider.name
        deliveryPriceTv.text = formatPrice(currency, provider.shippingPrice(currency.id))
    }

    protected open fun selectItem() {
    }

    protected open fun unSelectItem() {
    }
}
