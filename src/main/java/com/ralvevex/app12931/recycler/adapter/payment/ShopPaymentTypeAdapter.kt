/*
 * Payment type adapter whose holders come from the menu controller's shop template. The template
 * gets a LayoutInflater built from the parent's context, along with the parent and the controller.
 * Selection and binding are inherited.
 */
package com.ralvevex.app12931.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(menuController: MenuController,
                             onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.shopTemplate.createPaymentTypeViewHolder(LayoutInflater.from(viewGroup.context), viewGroup, menuController)
    }
}
