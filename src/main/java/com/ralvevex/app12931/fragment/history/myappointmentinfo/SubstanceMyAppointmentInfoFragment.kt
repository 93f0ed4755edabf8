/*
 * Substance-styled variant of the appointment info screen. It supplies its own layout, divider and
 * toolbar, and shows deposit and discount as bare formatted amounts.
 */
package com.ralvevex.app12931.fragment.history.myappointmentinfo


import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.history.appointment.AppointmentPrice
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    companion object {
        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment =
                SubstanceMyAppointmentInfoFragment().apply { arguments = getArgumentsBundle(appointmentId) }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun initToolbar() {
        // Wires the substance toolbar to the base class's toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * No label text here, only the amount. For example, a missing deposit shows as zero in the
     * menu controller's currency.
     */
    override fun getDepositAmountText(): String = amount(appointment.deposit)

    override fun getDiscountAmountText(): String = amount(appointment.discount)

    /** An amount the booking doesn't have shows as zero. */
    private fun amount(price: AppointmentPrice?): String =
            price?.let { formatPrice(it.currency, it.value) } ?: formatPrice(menuController.currency, 0.0)

    override fun getLayoutId(): Int = R.layout.fragment_my_appointment_info_substance

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance
}
