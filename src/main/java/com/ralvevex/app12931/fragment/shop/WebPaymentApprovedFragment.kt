/*
 * Shows the screen confirming that a web payment was approved, and finishes the flow through
 * PaymentCompletionHelper when the user taps the thanks button. newInstance stores in the
 * arguments whether the payment came from the shop. onCreate takes the hosting MenuActivity as the
 * MenuController, which then supplies the brand colour for the toolbar and the button. When the
 * button is tapped, the stored flag chooses between the purchase completion path and the booking
 * completion path.
 */
package com.ralvevex.app12931.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.activity.menu.PaymentCompletionHelper
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.stylefactory.filledRoundedButtonBg

import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName
        private val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        /**
         * The flag goes into the arguments bundle rather than a field, so the framework restores
         * it when the fragment is recreated and onThanksClicked can read it back.
         */
        fun newInstance(fromShop : Boolean): WebPaymentApprovedFragment {
            return WebPaymentApprovedFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(EXTRA_FROM_SHOP, fromShop)
                arguments = bundle
            }
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a MenuActivity; onViewCreated and onThanksClicked
        // both rely on this lateinit field being set here first.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = inflater.inflate(R.layout.fragment_web_payment_approved, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val thanksBtn = requireView().findViewById<TextView>(R.id.thanksBtn)
        // The button background is built from the controller's brand colour, so it matches the
        // toolbar styled just above.
        thanksBtn.background = filledRoundedButtonBg(thanksBtn.resources, menuController.brandColor)
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")
        // A null arguments bundle or a missing key both give false, so booking completion is the
        // default path.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false) {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

    /**
     * Reports false to OnDrawerOptionEnabled for this screen.
     */
    override fun isDrawerEnabled(): Boolean = false
}
