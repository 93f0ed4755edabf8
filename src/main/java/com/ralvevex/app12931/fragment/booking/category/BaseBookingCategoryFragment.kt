/*
 * Shows the booking categories as a list that can be pulled to refresh, with the toolbar title
 * left to subclasses. In onAttach the fragment resolves the host's MenuController. In
 * onViewCreated it builds the presenter, the adapter and the refresh layout from that controller,
 * then starts the first request. The presenter answers through the success and error callbacks
 * below. Both callbacks stop the spinner and flip to the list child, so a pull and a failed
 * request end in the same visible state.
 */
package com.ralvevex.app12931.fragment.booking.category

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
import com.ralvevex.app12931.model.booking.BookingCategory
import com.ralvevex.app12931.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder

import kotlin.jvm.JvmStatic

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName

        /**
         * Index within category_view_flipper, so 1 is its second child. Both result callbacks
         * switch to it, so any earlier child stays on screen only until the first response
         * arrives.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    /**
     * Assigned in onViewCreated, so getPresenter, onResume and onRefresh depend on the view having
     * been created first.
     */
    protected lateinit var presenter: BookingCategoryContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Resolved in onAttach, which runs before onViewCreated, so it is ready when the presenter,
     * placeholder colour and adapter are built.
     */
    protected lateinit var menuController: MenuController

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.category_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    private lateinit var recyclerAdapter: BookingCategoryAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Casts the host activity to MenuController; the later setup steps all need this
        // controller.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time a view is created, and it is bound to this fragment
        // as its view.
        presenter = BookingCategoryPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        // Registers placeholder as the recycler's empty view, so an empty category list shows the
        // placeholder instead of a blank list.
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.setAdapter(recyclerAdapter)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // This fragment is its own refresh listener, since the contract's View extends
        // OnRefreshListener.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Uses the server title unless it is null or empty; for example, an empty string falls
        // back to the CATEGORIES string resource.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORIES))
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // A pull to refresh sends the same request as the first load, and the result arrives
        // through the same callbacks.
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner while paused, so a request still in flight does not leave the
        // indicator running.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()

        // Drops hidden categories but keeps the order; for example, 5 categories with 2 not
        // visible give the adapter 3.
        val displayCategories = bookingCategories.filter { it.isVisible }
        recyclerAdapter.setBookingCategories(displayCategories)
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // errorId and errorMsg are passed on unchanged, so showErrorToast decides which of the two
        // to show.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled() = true

    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)
}
