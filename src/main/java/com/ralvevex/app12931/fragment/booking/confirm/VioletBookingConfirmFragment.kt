/*
 * Violet-styled booking confirmation screen on BaseBookingConfirmFragment. Beyond the layout and
 * payment panel, it adds a discount section: a subtotal, a total and a RecyclerView of the
 * discounted services, revealed with a scale animation when services update. Cash and credit-card
 * buttons are coloured with fixed violet resource colours instead of the brand gradient. The
 * payment list gets a violet divider. The total price view is shown only when the app config has
 * available currencies. onViewCreated must run before updateServices, because that is where the
 * discounts adapter is created.
 */
package com.ralvevex.app12931.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.booking.bookingservice.isDiscounted
import com.ralvevex.app12931.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {
    companion object {
        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            return VioletBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }

    private val statusBar by view<View>(R.id.status_bar)
    private val discountContainer by view<LinearLayout>(R.id.container_discount)
    private val subtotalView by view<TextView>(R.id.subtotal_price)
    private val recyclerDiscount by view<RecyclerView>(R.id.recycler_discounts)
    private val totalView by view<TextView>(R.id.total_price)
    /**
     * Assigned only in initDiscountRecycler, from onViewCreated. Calling updateServices before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_violet

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        recyclerDiscount.apply {
            // The RecyclerView's own size does not depend on its adapter contents, so data changes
            // from setData skip a relayout of the list itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
            adapter = discountsAdapter
        }
    }

    /**
     * Visibility is turned on in the start action, so the container appears as the scale animation
     * begins. The targets are 1f, so calling this again on an already shown container leaves it at
     * full size.
     */
    private fun showDiscountContainer() {
        discountContainer.apply {
            animate()
                    .withStartAction { setVisible(true) }
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        }
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // context!! throws if the fragment is not attached when the payment recycler is
        // initialised.
        paymentsRv.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        totalPriceTv.apply {
            // Visible only when getAvailableCurrencies() is non-null and non-empty. A hidden view
            // keeps its previous text, because the total is written only while visible.
            setVisible(!menuController.appConfigStorage.getAvailableCurrencies().isEmptyOrNullCollection())
            if (isVisible()) {
                text = presenter.getSubstanceTotalPrice()
            }
        }
    }

    /**
     * The selected button receives violet_green for the first two colour arguments and white for
     * the third. The unselected one gets white plus the unselected border colour.
     * selectCreditCardButton swaps these roles, so keep both in sync.
     */
    override fun selectCashButton() {
        val borderColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val unselectBorderColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        creditCardBtn.colorizeButtonComponentsBg(Color.WHITE, unselectBorderColor, unselectBorderColor)
        cashBtn.colorizeButtonComponentsBg(borderColor, borderColor, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val borderColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val unselectBorderColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        creditCardBtn.colorizeButtonComponentsBg(borderColor, borderColor, Color.WHITE)
        cashBtn.colorizeButtonComponentsBg(Color.WHITE, unselectBorderColor, unselectBorderColor)
    }

    /**
     * Does not call super.updateServices. The base behaviour is replaced rather than extended.
     */
    override fun updateServices(calendarItem: CalendarItem) {
        showDiscountContainer()
        // Order matters: the subtotal copies whatever totalPriceTv currently shows before the
        // total is recalculated. totalPriceTv itself is not updated here, so it keeps its earlier
        // value and becomes the subtotal.
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()
        // Only services for which isDiscounted() returns true are listed. If none qualify, the
        // adapter gets an empty list while the container is still shown.
        discountsAdapter.setData(calendarItem.services.filter { it.isDiscounted() })
    }
}
