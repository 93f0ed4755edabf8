/*
 * Shows the booking-confirmation screen for one CalendarItem taken from the fragment arguments,
 * listing its services, the chosen staff member and the payment options, and passes user actions
 * to a BookingConfirmPresenter. Subclasses supply the layout, the payment panel and how the cash
 * and credit-card buttons look when selected. onViewCreated has to set things up in order:
 * settings, adapters and listeners first, then the presenter, then initViews and fillViews, which
 * depend on both. Presenter callbacks switch the confirm ViewFlipper between button and progress,
 * open the payment panel, and on success insert the booking into the device calendar before
 * completing it.
 */
package com.ralvevex.app12931.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app12931.model.booking.BookingConfirmResponse
import com.ralvevex.app12931.model.booking.CalendarItem
import com.ralvevex.app12931.model.settings.AppSettings
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app12931.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app12931.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app12931.util.CalendarHelper
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {
    /**
     * Assigned only in onViewCreated; click handlers and initViews call it, so they must not run
     * before that assignment.
     */
    protected lateinit var presenter: BookingConfirmContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    /**
     * Set in onAttach from the host activity, so the host has to implement MenuController.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var appSettings: AppSettings

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter
    private lateinit var calendarHelper: CalendarHelper
    /**
     * Holds the panel from the latest showPaymentPanel call; onConfirmButtonClicked dismisses it,
     * so that callback must only come after a panel has been shown.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val servicesRv by view<RecyclerView>(R.id.recycler_services)
    protected val paymentsRv by view<RecyclerView>(R.id.recycler_payment_types)
    protected val totalPriceTv by view<TextView>(R.id.total_time_price)
    protected val staffIv by view<CircleImageView>(R.id.staff_image)
    protected val staffNameTv by view<TextView>(R.id.staff_name)
    protected val comment by view<TextInputEditText>(R.id.comment)
    protected val cashBtn by view<Button>(R.id.cash)
    protected val creditCardBtn by view<Button>(R.id.credit_card)
    protected val confirmVf by view<ViewFlipper>(R.id.button_view_flipper)
    protected val confirmBtn by view<Button>(R.id.confirm_button_booking)
    protected val couponView by view<BaseCouponView>(R.id.coupon_view)
    protected val paymentTypeContainerLl by view<LinearLayout>(R.id.payment_type_container)

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment
    abstract fun selectCashButton()
    abstract fun selectCreditCardButton()

    companion object {
        val TAG = BaseBookingConfirmFragment::class.java.simpleName

        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
        // Marks that no particular staff was picked; Bundle.getInt returns 0 for a missing key, so
        // callers must put -1 explicitly to get the "any staff" display.
        private const val NO_SELECTED_STAFF_ID = -1

        // Child indices of confirmVf: 0 shows the confirm button, 1 shows the progress view.
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
    }

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")

        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Loaded before initPaymentRecycler and initViews, which read payment providers and
        // payment availability from it.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)

        initListeners()
        initServicesRecycler()
        initPaymentRecycler()

        // Arguments are required; a missing bundle or calendar item fails here rather than later.
        val extras = arguments!!
        val calendarItem: CalendarItem = extras.getParcelable(EXTRA_CALENDAR_ITEM)
        val selectedStaffId = extras.getInt(EXTRA_SELECTED_STAFF_ID)
        // Built after the recyclers and listeners but before initViews, which calls presenter
        // methods to set the default payment mode.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)

        initViews(calendarItem)
        fillViews(calendarItem, selectedStaffId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the calendar insertion started in onRequestBookingConfirmSuccess
        // can continue once permission is answered.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // Payment buttons are only shown when at least one service has a price
        val canPay = calendarItem.services.any { it.prices.isNotEmpty() }

        // For example, with cash enabled but every service having an empty price list, canPay is
        // false and both buttons are hidden, yet cash is still selected as the default below.
        cashBtn.setVisible(appSettings.isCashPaymentAvailable && canPay)
        creditCardBtn.setVisible(appSettings.isCreditCardPaymentAvailable && canPay)

        // Cash is the default whenever it is enabled; credit card is chosen only when cash is off,
        // and with neither enabled no mode is sent to the presenter.
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        // When credit card is the only option, no button click will reveal the provider list, so
        // it is shown here directly.
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }

        // Preselects the first provider loaded from appSettings in initPaymentRecycler.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * The coupon view reports its apply action through onApplyButtonClicked; choosing cash
     * collapses the provider list and choosing credit card expands it.
     */
    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)

        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")

            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }

        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")

            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }

        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")

            // Sends the current comment text and coupon code; whether a payment panel is needed is
            // left to the presenter.
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.couponCode)
        }
    }

    /**
     * Scales back to 1 because hidePaymentTypes leaves the container at scale 0.
     */
    private fun showPaymentTypes() {
        paymentTypeContainerLl.apply {
            setVisible(true)
            animate().scaleX(1f).scaleY(1f).start()
        }
    }

    private fun hidePaymentTypes() {
        // Visibility is cleared only in the end action, so the shrink animation stays visible
        // until it finishes.
        paymentTypeContainerLl.animate().scaleX(0f).scaleY(0f).withEndAction {
            paymentTypeContainerLl.setVisible(false)
        }.start()
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // A provider tap is forwarded to the presenter; the adapter is filled with
        // appSettings.paymentProviders right after creation.
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController) {
            presenter.onPaymentTypeClicked(it)
        }.also { it.addAll(appSettings.paymentProviders) }
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        // Shares setData with updateServices, which the presenter uses to refresh the list later.
        bookingConfirmServicesAdapter.setData(calendarItem)

        // With -1 the placeholder image and the ANY label are shown; any other id shows the first
        // entry of calendarItem.staffs, so that list must be non-empty or first() throws.
        if (selectedStaffId == NO_SELECTED_STAFF_ID) {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(staffIv, calendarItem.staffs.first().image,
                    R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        }
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        // Set on every resume so the title is restored when returning to this screen.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected locally without a request; the text is not trimmed, so a code
        // of only spaces still reaches the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.applyBookingCoupon(couponText)
        }
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // The button is restored before the calendar flow, and completeBooking runs only from the
        // helper's callback with the purchase response.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")

        showErrorToast(context!!, errorId, errorMsg)
        // Switching back to the button lets the user retry after the error toast.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The toast reports the error text and the coupon view resets its verify state.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    /**
     * A new panel is created on each call and replaces the stored reference; this fragment
     * receives its confirm click.
     */
    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager, BasePaymentPanelFragment.TAG)
    }

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")

        // The panel is dismissed first, then the full-or-partial choice goes to the presenter
        // along with the comment and coupon code.
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.couponCode, isFull)
    }

    override fun showPaymentProviderError() {
        // Shown when a credit-card confirmation needs a payment provider that has not been chosen.
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }
}
