/*
 * Shows the booking confirmation screen in the Blueberry style, on top of the shared confirmation
 * fragment whose hooks it overrides. A caller creates it through newInstance, which puts the
 * calendar item and staff id into the arguments. The overrides take the brand color from
 * menuController to paint the confirm, cash, credit card and coupon buttons, and tint the time and
 * price icon. They refresh the total price after the views are filled and after the services
 * change. They also supply the Blueberry payment panel and layout.
 */
package com.ralvevex.app12931.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app12931.view.coupon.BlueberryCouponView

import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {

        val TAG: String = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * Values kept in the arguments Bundle survive the system recreating the fragment; the keys
         * are plain string literals, so any code reading them must use the same spellings.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            val fragment = BlueberryBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // The toolbar and status bar styling runs after super, inside onViewCreated, where the
        // fragment's view already exists, so view!! does not throw here.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, this.view!!.findViewById<View>(R.id.statusBar))
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)

        // view!! and context!! throw if this runs while the fragment is detached or has no view;
        // the cast below throws ClassCastException if the layout's coupon view is not a
        // BlueberryCouponView.
        view!!.findViewById<ImageView>(R.id.ivTotalTimePriceIcon).drawable
                .colorizeDrawable(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The price is refreshed after the base fill, so the text reflects the data just bound.
        updateTotalPriceView()
    }

    /**
     * The chosen button is filled with the brand color and white text, and the other gets a
     * brand-colored border and dark text; selectCreditCardButton is the mirror image, so only one
     * of the two ever looks selected.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor

        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)

        val resources = creditCardBtn.resources
        creditCardBtn.background = blueberryBorderedButtonBg(resources, brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor

        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)

        val resources = cashBtn.resources
        cashBtn.background = blueberryBorderedButtonBg(resources, brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // A change of services can change the total, so the price text is rebuilt after the base
        // update.
        updateTotalPriceView()
    }

    // The total price is shown only when the app has currencies configured
    private fun updateTotalPriceView() {
        // Visibility is read back on the next line, so the presenter's price string is computed
        // only when the view is shown.
        totalPriceTv.setVisible(!menuController.appConfigStorage.getAvailableCurrencies().isEmptyOrNullCollection())

        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getBlueberryTotalPrice()
        }
    }

    /**
     * The base fragment's hook for the payment panel; both amounts are passed through unchanged.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_blueberry
}
