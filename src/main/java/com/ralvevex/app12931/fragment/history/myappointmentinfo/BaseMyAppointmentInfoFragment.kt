/*
 * Shows one appointment, loaded by id, and lets the user decline it. onViewCreated reads the id
 * from the arguments, sets up the toolbar, both lists and the decline button, then creates the
 * presenter and asks it for the appointment. The presenter answers through onAppointmentReceived,
 * which switches the ViewFlipper to content and fills the views in initContent, storing the
 * appointment that the decline button later reads. Declining passes through a confirmation dialog,
 * the presenter, and a calendar deletion whose permission result is forwarded from
 * onRequestPermissionsResult. Subclasses supply the layout, the divider drawable, toolbar setup
 * and the deposit and discount texts.
 */
package com.ralvevex.app12931.fragment.history.myappointmentinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.history.appointment.AppointmentService
import com.ralvevex.app12931.model.history.appointment.AppointmentStaff
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app12931.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app12931.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.CalendarHelper
import com.ralvevex.app12931.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.showInfoToast
import com.ralvevex.app12931.util.extension.android.showSuccessToast
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.getDefaultDate
import com.ralvevex.app12931.util.msToHours
import com.ralvevex.app12931.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {

        /**
         * Index of the content child in the view flipper; both the success and the error callback
         * switch to it.
         */
        private const val CONTENT_CHILD = 1

        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"

        val TAG = BaseMyAppointmentInfoFragment::class.java.simpleName

        /**
         * onViewCreated reads this key through arguments!!, so the fragment must be given this
         * bundle or it throws there.
         */
        fun getArgumentsBundle(appointmentId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            return bundle
        }
    }

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    private val appointmentIdTv: TextView by view(R.id.appointment_id)
    private val appointmentDateTv: TextView by view(R.id.appointment_date)
    private val depositAmountTv: TextView by view(R.id.deposit_amount)
    private val discountAmountTv: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRv: RecyclerView by view(R.id.service_recycler)
    private val staffRv: RecyclerView by view(R.id.staff_recycler)

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * MenuController or attaching throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned only in initContent; the decline click and the declined callback read it, so they
     * rely on an appointment having been received first.
     */
    protected lateinit var appointment: AppointmentModel

    private lateinit var calendarHelper: CalendarHelper

    @LayoutRes
    abstract fun getLayoutId(): Int

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    protected abstract fun getDepositAmountText(): String

    protected abstract fun getDiscountAmountText(): String

    override fun getPresenter(): BaseMyAppointmentInfoContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun isDrawerEnabled() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Bundle.getInt falls back to 0 when the key is absent, so a bundle built without
        // getArgumentsBundle would request id 0.
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)

        // The views, lists and button are prepared before the presenter is created and asked for
        // data, so the answer always finds initialized adapters.
        calendarHelper = CalendarHelper(this)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()

        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    protected abstract fun initToolbar()

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRv.layoutManager = LinearLayoutManager(serviceRv.context)
        // Both lists use the same subclass-chosen drawable as a line divider between rows.
        serviceRv.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(serviceRv.context!!, getDrawableDividerId())))
        recyclerAdapterService = MyBookingServiceAdapter(menuController)
        serviceRv.adapter = recyclerAdapterService

        staffRv.layoutManager = LinearLayoutManager(staffRv.context)
        staffRv.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(staffRv.context!!, getDrawableDividerId())))
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
        staffRv.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        val mainTemplate = menuController.mainTemplate
        mainTemplate.initButton(declineBookingBtn, menuController)

        declineBookingBtn.setOnClickListener {
            // The flag comes from the loaded model; when it is false the user only gets a toast
            // naming the cancellation window.
            if (appointment.isAbleToCancel) {
                showWouldLikeToDeclineDialog()
            } else {
                showCantDeclineToast()
            }
        }
    }

    /**
     * Subclasses that override this must call super, because this is where the appointment field
     * and the shared views are filled.
     */
    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response

        // Both strings are format resources with one placeholder: the booking id as text and the
        // booking date formatted by getDefaultDate.
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)

        depositAmountTv.text = getDepositAmountText()
        discountAmountTv.text = getDiscountAmountText()
        // The decline button is shown only for BOOKED appointments and hidden for every other
        // status.
        declineBookingBtn.setVisible(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null list and an empty list both fall through to the elvis branch and hide the staff
        // list; a list with entries shows it and hands the entries to the adapter.
        appointmentStaffs?.takeIf { it.isNotEmpty() }?.run {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(this)
        } ?: staffRv.setVisible(false)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // An error also switches to the content child, so the flipper does not stay on its other
        // child after a failed request.
        viewFlipper.displayedChild = CONTENT_CHILD
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The lambda runs once the calendar helper has finished, possibly after a permission
        // request; it marks the stored appointment, not the parameter, as cancelled and then
        // leaves the screen.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        // Negative just dismisses; positive dismisses and then asks the presenter to decline the
        // stored appointment, whose answer comes back through onAppointmentDeclined.
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE) {
                    it.dismiss()
                    presenter.requestDeclineBooking(appointment)
                }.show()
    }

    private fun showCantDeclineToast() {
        // The window is stored in milliseconds in the app settings and is shown in hours after
        // conversion by msToHours.
        val message = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs))
        showInfoToast(message)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is forwarded so that a calendar deletion waiting on permission in
        // onAppointmentDeclined can continue.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
