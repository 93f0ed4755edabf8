/*
 * Blueberry-styled variant of the appointment info screen. It supplies its own layout, divider,
 * and toolbar with status bar, and shows deposit and discount as label text wrapped around the
 * formatted amount.
 */
package com.ralvevex.app12931.fragment.history.myappointmentinfo

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.history.appointment.AppointmentPrice
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    companion object {
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment =
                BlueberryMyAppointmentInfoFragment().apply { arguments = getArgumentsBundle(appointmentId) }
    }

    private val statusBar: View by view(R.id.status_bar)

    override fun initToolbar() {
        // The status bar view is styled together with the toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * For example, a deposit of 20.0 fills the DEPOSIT_WITH_TEXT placeholder with formatPrice of
     * the deposit's own currency and 20.0.
     */
    override fun getDepositAmountText(): String = getString(R.string.DEPOSIT_WITH_TEXT, amount(appointment.deposit))

    /**
     * A booking without a discount still gets a label, filled with zero in the menu controller's
     * currency.
     */
    override fun getDiscountAmountText(): String = getString(R.string.DISCOUNT_WITH_TEXT, amount(appointment.discount))

    /** An amount the booking doesn't have shows as zero. */
    private fun amount(price: AppointmentPrice?): String =
            price?.let { formatPrice(it.currency, it.value) } ?: formatPrice(menuController.currency, 0.0)

    override fun getLayoutId(): Int = R.layout.fragment_my_appointment_info_blueberry

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry
}
