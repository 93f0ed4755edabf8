/*
 * Shows the user's appointments in a paged, pull-to-refresh list and lets the user decline a
 * booking. In onViewCreated the fragment creates the presenter and asks it for the first page. It
 * requests later pages when the scroll listener reaches the bottom and isNeedToLoadMore allows it.
 * A decline starts as a DeclineAppointmentEvent, passes through a confirmation dialog, then goes
 * to the presenter. The chosen appointment and its position are held until onAppointmentDeclined
 * removes the calendar entry and updates the adapter. isLoading, isLast and the refresh spinner
 * are shared by the request starters and the success and error callbacks.
 */
package com.ralvevex.app12931.fragment.history.myappointmentlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.eventbus.TryAgainEvent
import com.ralvevex.app12931.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.CalendarHelper
import com.ralvevex.app12931.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app12931.util.msToHours
import com.ralvevex.app12931.util.showSnackbar
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.showInfoToast
import com.ralvevex.app12931.util.extension.android.showSuccessToast
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    companion object {
        fun newInstance() = MyAppointmentListFragment()
    }

    /**
     * Set in onAttach from the host activity, which is cast to MenuController. It is read for the
     * layout id, the brand color, app settings and the presenter.
     */
    private lateinit var menuController: MenuController
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    private lateinit var calendarHelper: CalendarHelper
    /**
     * These two hold the pending decline. They are set together only when the user confirms, and
     * cleared together after the adapter is updated.
     */
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null
    private val rootView by view<View>(R.id.root)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.refreshLayout)
    private val card by view<CardView>(R.id.card)
    private val recycler by view<RecyclerView>(R.id.recycler)

    /**
     * Depends on menuController, which onAttach sets before the view is inflated.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.myAppointmentsListFragmentLayoutId

    override fun getPresenter(): MyAppointmentListContract.Presenter = presenter

    /**
     * isLoading stops duplicate page requests while one is in flight. isLast stops requests once
     * the server reports the last page.
     */
    private var isLoading = false
    private var isLast = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // Receives DeclineAppointmentEvent on the main thread. Registration is undone in
        // onDestroyView.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        calendarHelper = CalendarHelper(this)
        // The recycler and adapter are created first, so callbacks from this presenter can update
        // them.
        presenter = MyAppointmentListPresenter(this, menuController)
        // The first load uses isPagination false, so the adapter fills the list rather than
        // appending.
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // A refresh reloads without pagination, so the list is replaced from the first page.
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getAppointmentsPaginationInfo(false)
        }
    }

    private fun initRecycler() {
        with(recycler) {
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)))
            val layoutManager = LinearLayoutManager(activity)
            setLayoutManager(layoutManager)
            recyclerAdapter = MyAppointmentListAdapter(menuController)
            adapter = recyclerAdapter
            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyAppointmentListFragment))
        }
    }

    /**
     * For example, with isLast false and isLoading true this returns false, so scrolling during a
     * request does not fire another one.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        // Stays true until onAppointmentPaginationInfoRequestSuccess or showErrorToast clears it.
        isLoading = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment = event.appointment
        val positionInList = event.position
        // An appointment that cannot be cancelled gets a toast with the cancellation window
        // instead of the dialog.
        if (appointment.isAbleToCancel) {
            showWouldLikeToDeclineDialog(appointment, positionInList)
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, positionInList: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { dialog -> dialog.dismiss() }
                .setPositiveButton(R.string.DECLINE) { dialog ->
                    dialog.dismiss()
                    // Only the positive button stores the pending decline, so cancelling the
                    // dialog leaves no state behind.
                    appointmentToDecline = appointment
                    appointmentToDeclinePosition = positionInList
                    presenter.requestDeclineBooking(appointment)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        // bookingCancellationTimeMs from the app settings is converted to hours and inserted into
        // the message.
        val declineMessage = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours((menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)))
        showInfoToast(declineMessage)
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        // The list changes only inside the callback passed to calendarHelper, so they happen after
        // it handles the calendar deletion.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            // If no decline is pending, the callback does nothing, so it has no effect unless a
            // confirmation set both fields.
            if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
                showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
                // The row is removed by the position stored at confirmation, not by looking up the
                // appointment argument.
                recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)
                appointmentToDecline = null
                appointmentToDeclinePosition = null
            }
        }
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Clearing the flag lets the next scroll to the bottom request the page again.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        showSnackbar(rootView, errorId, errorMsg) {
            // The snackbar action posts a TryAgainEvent on the default bus for whatever subscribes
            // to it.
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Once the response has isLast set, isNeedToLoadMore returns false and no more pages are
        // requested.
        isLast = response.isLast
        val appointments = response.data
        // A non-empty page shows the card and is passed to the adapter with the same isPagination
        // flag.
        if (appointments != null && !appointments.isEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updateAppointments(appointments, isPagination)
        } else if (!isPagination) {
            card.setVisible(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Uses the project's destroy extension on the refresh layout each time the fragment
        // pauses.
        refreshLayout.destroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission result to calendarHelper, which requests the permission in
        // onAppointmentDeclined.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
