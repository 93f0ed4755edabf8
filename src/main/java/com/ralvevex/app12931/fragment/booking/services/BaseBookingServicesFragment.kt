/*
 * Shows the booking services of one category in a list that can be refreshed by swiping, and
 * leaves the layout, toolbar title and adapter to subclasses. `onAttach` takes the
 * `MenuController` from the host activity. `onViewCreated` then reads the category extras, builds
 * the presenter, sets up the recycler with the subclass adapter and makes the first request. The
 * presenter answers through `onRequestBookingServicesSuccess` or `onRequestBookingServicesError`,
 * and both stop the refresh spinner and switch the flipper to the list page. `onAttach` has to run
 * first, because the presenter, the brand colours and navigation all read `menuController`.
 */
package com.ralvevex.app12931.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    protected lateinit var presenter: BookingServicesContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var menuController: MenuController
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter

    protected lateinit var categoryName: String

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * A service with no additional services goes straight to the booking calendar with an empty
     * extras list. Any other service is only selected in the list, so the user can pick its
     * additional services first.
     */
    protected open val onBookingServiceItemClick: (bookingService: BookingService, position: Int) -> Unit =
        { bookingService, position ->
            Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
            if (bookingService.additionalServices.isEmpty()) {
                menuController.navigationController.goBookingCalendar(
                    bookingService.id,
                    bookingService.title,
                    bookingService.description,
                    arrayListOf()
                )
            } else {
                // Tapping the row that is already selected is ignored, so the selection and the
                // scroll are not repeated.
                if (presenter.serviceId != bookingService.id) {
                    presenter.serviceId = bookingService.id
                    recyclerAdapter.selectItem(position)
                    recycler.smoothScrollToPosition(position)
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // This must be set before `onViewCreated`, which passes it to the presenter and reads its
        // brand colour.
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `arguments!!` throws if the fragment was created without arguments. A missing name
        // becomes "", which `onResume` replaces with the generic services title.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME) ?: ""

        presenter = BookingServicesPresenter(
            this,
            menuController,
            categoryId
        )

        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)

        recycler.layoutManager = LinearLayoutManager(activity)

        // The presenter is assigned above, so subclass adapter factories can bind to presenter
        // members such as `additionalServiceItemClick`.
        recyclerAdapter = recyclerAdapter()
        recycler.adapter = recyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the refresh listener, because the contract View extends
        // `OnRefreshListener`, so a swipe ends in `onRefresh`.
        refreshLayout.setOnRefreshListener(this)

        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val servicesTitle = getString(R.string.SERVICES)
        // An empty category name falls back to the SERVICES string, for example when the name
        // extra was missing.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: servicesTitle)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The spinner is cleared on pause so it is not still showing when the user comes back to
        // the screen.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        // Success and error both show the same flipper child, so the list page replaces the other
        // page either way.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // `context!!` throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled(): Boolean = false

    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun recyclerAdapter(): BaseBookingServiceAdapter

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName

        /**
         * This is an index into the children of `service_view_flipper`.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1

        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
    }
}
