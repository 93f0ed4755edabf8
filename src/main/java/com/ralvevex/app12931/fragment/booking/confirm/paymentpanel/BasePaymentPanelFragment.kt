/*
 * Subclasses supply only the layout and optional styling. This base reads both prices from the
 * arguments, writes them into the two radio options and reports the choice. A panel must be built
 * through withPrices, since onViewCreated forces the arguments non-null, and the host activity
 * must be a MenuController. The listener lives in a plain field, so a recreated panel has none
 * until one is set again.
 */
package com.ralvevex.app12931.fragment.booking.confirm.paymentpanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton

import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.util.formatPrice

/**
 * Bottom panel of a card payment for a booking: pay the whole price, or only the deposit when
 * the services have one. The choice goes to the listener when confirmed.
 */
abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    interface OnConfirmButtonClickListener {
        /**
         * True means the full price and false means the deposit.
         */
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName

        private const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        private const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"

        /**
         * An extension, so each subclass's newInstance can attach the prices and still return its
         * own type.
         */
        fun <T : BasePaymentPanelFragment> T.withPrices(totalPrice: Double, deposit: Double): T = apply {
            arguments = Bundle().apply {
                putDouble(EXTRA_TOTAL_PRICE, totalPrice)
                putDouble(EXTRA_DEPOSIT, deposit)
            }
        }
    }

    private var onConfirmButtonClickListener: OnConfirmButtonClickListener? = null

    /**
     * Assigned in onViewCreated before initViews runs, so subclasses can use it there.
     */
    protected lateinit var menuController: MenuController

    @get:LayoutRes
    protected abstract val layoutRes: Int

    /** Paints the panel in the template's style. */
    protected open fun initViews(root: View, confirmButton: Button) {}

    fun setOnConfirmButtonClickListener(listener: OnConfirmButtonClickListener) {
        onConfirmButtonClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the host activity isn't a MenuController.
        menuController = activity as MenuController
        val totalPrice = arguments!!.getDouble(EXTRA_TOTAL_PRICE)
        val deposit = arguments!!.getDouble(EXTRA_DEPOSIT)
        val currency = menuController.currency

        val fullOption = view.findViewById<RadioButton>(R.id.full_price_option)
        val depositOption = view.findViewById<RadioButton>(R.id.deposit_option)
        fullOption.text = getString(R.string.PAY_FULL_PRICE, formatPrice(currency, totalPrice))
        depositOption.text = getString(R.string.PAY_DEPOSIT, formatPrice(currency, deposit))
        // With no deposit only the full price can be paid.
        depositOption.visibility = if (deposit > 0) View.VISIBLE else View.GONE
        // The full price is preselected, so confirming without touching the options pays in full.
        fullOption.isChecked = true

        val confirmButton = view.findViewById<Button>(R.id.confirm_button)
        confirmButton.setOnClickListener {
            // Full unless the deposit option is checked; a hidden deposit option stays unchecked,
            // so a zero deposit reports full.
            onConfirmButtonClickListener?.onConfirmButtonClicked(!depositOption.isChecked)
        }
        // Runs last, after the texts, visibility and click listener are in place.
        initViews(view, confirmButton)
    }
}
