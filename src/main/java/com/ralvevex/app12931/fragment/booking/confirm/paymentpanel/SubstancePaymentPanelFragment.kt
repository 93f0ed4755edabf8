/*
 * Substance payment panel: the base panel with its own layout and a confirm button in the brand
 * color; newInstance puts both prices into the arguments the base reads.
 */
package com.ralvevex.app12931.fragment.booking.confirm.paymentpanel

import android.view.View
import android.widget.Button

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.colorizeButtons

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
                SubstancePaymentPanelFragment().withPrices(totalPrice, deposit)
    }

    override val layoutRes: Int = R.layout.fragment_payment_panel_substance

    override fun initViews(root: View, confirmButton: Button) {
        colorizeButtons(menuController.brandColor, confirmButton)
    }
}
