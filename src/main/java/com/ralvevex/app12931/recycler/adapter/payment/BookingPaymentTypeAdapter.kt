/*
 * Payment type adapter whose holders come from the menu controller's booking template. Selection
 * and binding are inherited, and the parameter named position is ignored.
 */
package com.ralvevex.app12931.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(menuController: MenuController,
                                onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
