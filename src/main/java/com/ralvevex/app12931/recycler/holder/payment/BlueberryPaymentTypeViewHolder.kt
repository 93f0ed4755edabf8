/*
 * Marks a payment row's selection by recoloring the button's background stroke and adding or
 * removing a right-hand compound drawable.
 */
package com.ralvevex.app12931.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke

class BlueberryPaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(
                ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_green))
        // The arguments run left, top, right, bottom, so the approved icon goes in the right slot.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_booking_confirm_coupon_approved, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(
                ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_text_item_selected))
        // All zeros remove every compound drawable, clearing an icon that a recycled, previously
        // selected row may still show.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
