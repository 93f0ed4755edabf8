/*
 * Marks a payment row's selection with the menu controller's brand gradient when selected and with
 * fixed resources otherwise.
 */
package com.ralvevex.app12931.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.brandgradient.colors
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        // The gradient is read from menuController on every call, so the current value is used
        // each time the row is bound.
        val brandGradient = menuController.brandGradient
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, brandGradient)
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        // Both the background and the text color are reset here, undoing what selectItem set on a
        // recycled row.
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(
                ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
