/*
 * Shows the user's purchases as a paged list inside a card, with pull-to-refresh and loading of
 * further pages from the bottom scroll listener. When the view is created, the fragment registers
 * on the EventBus, sets up the refresh layout and the recycler, creates the presenter and asks it
 * for the first page. The presenter answers through the View callbacks, which update the adapter,
 * the card's visibility and the loading flags. Delete requests arrive as PurchaseDeleteEvent and
 * are passed to the presenter. A successful delete removes the row and posts PurchaseDeletedEvent.
 */
package com.ralvevex.app12931.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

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
import com.ralvevex.app12931.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app12931.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.showSnackbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    companion object {
        fun newInstance() = MyPurchaseListFragment()
    }

    private val root by view<LinearLayout>(R.id.root)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.refreshLayout)
    private val card by view<CardView>(R.id.card)
    private val recycler by view<RecyclerView>(R.id.recycler)

    /**
     * isLast is set from the last response, and isLoading is true while a page request is in
     * flight. Together they gate further page loads.
     */
    private var isLast = false
    private var isLoading = false

    /**
     * This is assigned in onAttach, so it must exist before getLayoutResId and onViewCreated read
     * it.
     */
    private lateinit var menuController: MenuController
    private lateinit var presenter: MyPurchaseListContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseListAdapter

    override fun getLayoutResId(): Int {
        return menuController.mainTemplate.myPurchaseListFragmentLayoutId
    }

    override fun getPresenter() = presenter

    override fun isNeedToLoadMore(): Boolean {
        // Example: with isLast false and isLoading true, this returns false, so no second page
        // request is issued while one is pending.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getPurchasesPaginationInfo(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This cast throws if the host context does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        // The presenter is created after both init calls. The refresh listener only touches it
        // later, when the user actually pulls to refresh.
        presenter = MyPurchaseListPresenter(this, menuController)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A refresh asks for the first page again, and the presenter then resets its paging
            // cursor.
            getPurchasesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val context = recycler.context
        val drawable = ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))

        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager

        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter

        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))

        return recycler
    }

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        // isLoading is set after the request is issued. It is cleared either by the success
        // callback or by showErrorToast.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<@JvmSuppressWildcards PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast

        val data : List<PurchaseModel>? = response.data
        // New items reach the adapter only when the response has data. isPagination tells it
        // whether this is a next page.
        if (data != null && data.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updatePurchases(data, isPagination)
        } else {
            // An empty or null page leaves the adapter untouched. The card stays visible only if
            // rows are already shown. Example: a refresh that returns no data while 5 rows are
            // shown keeps the card visible.
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // The event is posted before the row is removed from this list.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")

        // Clearing isLoading lets a later scroll or refresh retry the request.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }

        root.showSnackbar(errorId, errorMsg) {
            // The snackbar action broadcasts TryAgainEvent instead of calling the presenter
            // directly.
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    /**
     * Delivered on the main thread. The event's purchase id is forwarded to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        presenter.requestDeletePurchase(event.purchase.id)
    }
}
