/*
 * Base screen for booking a service on a calendar: it reads the service arguments, has the
 * subclass build the presenter, adapters, layout and times list, and then asks the presenter for
 * the calendar. The presenter answers through the BookingCalendarContract.View callbacks. A
 * default calendar fills the staff list, and either kind of calendar then triggers date and
 * free-time fetches. menuController must be set in onAttach before onViewCreated runs. Inside
 * onViewCreated, the presenter and both adapters are assigned before requestCalendar, because the
 * callbacks use them.
 */
package com.ralvevex.app12931.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app12931.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app12931.model.booking.single.FullCalendar
import com.ralvevex.app12931.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app12931.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app12931.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app12931.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.ExpandableTextView
import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    companion object {
        /**
         * Index of the flipper child that holds the lists, so the layout must place that child
         * second; it is shown after a calendar arrives and also after an error.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName

        /**
         * Keys of the arguments read in onViewCreated. A missing service id reads as 0 through
         * getInt, a missing category name or additional id list fails its non-null assertion, and
         * the description is optional.
         */
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
    }

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: BookingCalendarContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter

    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var categoryName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Kept for the brand colour and navigation, both used from onViewCreated onward.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // The click handler reads presenter only when clicked, so registering it before presenter
        // is assigned below is allowed.
        initListeners()

        val args = arguments!!
        val serviceId = args.getInt(EXTRA_SERVICE_ID)
        categoryName = args.getString(EXTRA_SERVICE_CATEGORY_NAME)!!
        val additionalSubstances = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)!!
        // The subclass presenter must also implement BookingCalendarContract.Presenter, or this
        // cast throws ClassCastException.
        presenter = getBookingCalendarPresenter(serviceId, additionalSubstances) as BookingCalendarContract.Presenter

        // Called after presenter is assigned, so overrides may use it.
        initViewsByAdditionalServiceIds(serviceId, additionalSubstances)

        // A null or empty description hides both the text and its label.
        val description = args.getString(EXTRA_DESCRIPTION) ?: ""
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }
        presenter.fetchCurrentMonth()

        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()

        // onRefresh repeats requestCalendar, so a pull reloads the whole calendar.
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // Comes after the staff and date recyclers are set up, because the success callbacks write
        // to bookingStaffAdapter.
        presenter.requestCalendar()
    }

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // Staff can be picked only for a single service: an empty list, [], shows the staff list,
        // while [5] hides it.
        staffRv.setVisible(additionalServiceIds.isEmpty())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val defaultToolbarTitle = getString(R.string.CATEGORY)
        // An empty category name falls back to the localized CATEGORY string.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: defaultToolbarTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so it does not remain running while the screen is paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun isDrawerEnabled(): Boolean = false

    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun getBookingCalendarPresenter(serviceId: Int,
                                             additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    abstract fun initTimesRecycler()

    /**
     * A horizontal staff list with item spacing; its adapter is reused by
     * onRequestDefaultFullCalendarSuccess and onBookingStaffItemClick.
     */
    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    /**
     * dateLayoutManager is kept as a field for subclasses. Overrides must call super, or the
     * lateinit date fields stay unset.
     */
    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        dateLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    @CallSuper
    protected open fun initListeners() {
        // With no selected calendar item, a SELECT_DATE error is shown; otherwise navigation goes
        // to booking confirmation with the item and the selected staff id.
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            val selectedCalendarItem = presenter.getSelectedCalendarItem()
            if (selectedCalendarItem == null) {
                context!!.showErrorToast(R.string.SELECT_DATE)
            } else {
                menuController.navigationController.goBookingConfirm(selectedCalendarItem, presenter.getSelectedStaffId())
            }
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * A default calendar fills the staff list from the appointment, then loads the dates and
     * default free times.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * A suggested calendar leaves the staff list untouched and loads suggested free times instead.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Errors also stop the refresh and show the list child, so the screen stays usable before the
     * toast appears.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }

    /**
     * Highlights the tapped staff member, stores the id and reloads default free times for that
     * staff. It is open so subclasses can replace it. As a property it exists before
     * getStaffAdapter runs, so a subclass can pass it to the adapter.
     */
    protected open val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit = { staffId, position ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.setSelectedStaffId(staffId)
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * The views are looked up by id through the view delegate; they are first used in
     * onViewCreated and again in later callbacks.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)

    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected val staffRv: RecyclerView by view(R.id.recycler_staff)

    protected val datesRv: RecyclerView by view(R.id.recycler_date)

    protected val timesRv: RecyclerView by view(R.id.recycler_time)

    protected val monthTv: TextView by view(R.id.month)

    protected val nextBtn: Button by view(R.id.next_button)

    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)

    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

}
