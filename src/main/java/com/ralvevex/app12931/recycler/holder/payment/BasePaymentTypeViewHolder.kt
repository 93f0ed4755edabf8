/*
 * Binds payment-type rows: bind writes the provider's name onto the row button, then calls one of
 * two abstract hooks that subclasses implement for the selected or unselected look.
 */
package com.ralvevex.app12931.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn = itemView.findViewById<Button>(R.id.payment_type_btn)

    /**
     * Holders are recycled, so each hook must reset whatever the other one set.
     */
    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        if (isSelected) selectItem() else unSelectItem()
    }

    abstract fun selectItem()
    abstract fun unSelectItem()
}
