/*
 * Shows a payment row's selection only through a left-hand compound drawable, swapping between a
 * selected and an unselected icon.
 */
package com.ralvevex.app12931.recycler.holder.payment

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController

class VioletPaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet,
                0, 0, 0)
    }

    override fun unSelectItem() {
        // The background and text stay untouched, so the two states differ only in this icon.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet,
                0, 0, 0)
    }
}
