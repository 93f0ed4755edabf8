/*
 * Shows the user's wish list as a paged RecyclerView with pull-to-refresh. It leaves every request
 * to MyWishListPresenter and draws what its callbacks deliver. A first page is requested when the
 * view is created and on each refresh, and later pages are requested while isLoading and isLast
 * allow them. Deletion starts from a WishDeleteEvent, passes a confirmation dialog and the
 * presenter, and ends with the row removed and WishDeletedEvent posted.
 */
package com.ralvevex.app12931.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.eventbus.TryAgainEvent
import com.ralvevex.app12931.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app12931.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app12931.model.history.WishModel
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app12931.util.showSnackbar
import com.ralvevex.app12931.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.showSuccessToast
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    private val root: FrameLayout by view(R.id.root)

    protected val recycler: RecyclerView by view(R.id.recycler)

    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyWishListContract.Presenter
    private lateinit var recyclerAdapter: MyWishListAdapter

    /**
     * Set while a page request is outstanding, and cleared by either the success or the error
     * callback.
     */
    private var isLoading: Boolean = false
    /**
     * Copied from the latest page response. Once it is true, scroll loading stops until a refresh
     * brings a response that says otherwise.
     */
    private var isLast: Boolean = false

    override fun getLayoutResId() = menuController.mainTemplate.myWishListFragmentLayoutId

    /**
     * Example: with isLast false and no request in flight this is true; during a load, or after
     * the final page, it is false.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() = getWishesPaginationInfo(true)

    override fun getPresenter() = presenter

    companion object {

        fun newInstance(): MyWishListFragment {
            val myWishListFragment = MyWishListFragment()

            return myWishListFragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController or this cast throws. getLayoutResId and
        // all later setup read this field.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with unregister in onDestroyView, since EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()

        // Created before the first request. The refresh listener, page loading and the delete
        // dialog all call through this field.
        presenter = MyWishListPresenter(this, menuController)

        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            isRefreshing = true
            // A refresh is a non-paginated request, so the presenter starts again from the first
            // page.
            getWishesPaginationInfo(false)
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(activity)

        menuController.mainTemplate.getMyWishListItemDecoration(recycler.getContext())?.let {
            recycler.addItemDecoration(it)
        }

        recycler.layoutManager = layoutManager
        recyclerAdapter = MyWishListAdapter(menuController)
        recycler.adapter = recyclerAdapter

        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(this, R.string.PRODUCT_REMOVED_FROM_WISH)
        // Tells other EventBus subscribers about the removal before the row is taken out of the
        // adapter.
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // isLoading is reset for every failed request, so a later scroll can ask again.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        showSnackbar(root, errorId, errorMsg) {
            // The snackbar action only posts TryAgainEvent, and this fragment does not subscribe
            // to that event.
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false
        isLoading = false
        // Taken from every response, so even an empty final page stops further scroll loads.
        isLast = response.isLast
        // An empty or null first page hides the list rather than showing an empty adapter.
        if (!response.data.isNullOrEmpty()) {
            recycler.setVisible(true)
            // Passes on the same first-page or next-page flag that the request used.
            recyclerAdapter.updateWishList(response.data!!, isPagination)
        } else if (!isPagination) {
            recycler.setVisible(false)
        }
    }

    /**
     * Builds a dialog, so it runs on the main thread. Only the positive button sends the delete
     * request; Cancel just closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
                .setNegativeButton(R.string.CANCEL, { it.dismiss() })
                .setPositiveButton(R.string.DELETE, {
                    it.dismiss()
                    presenter.requestDeleteFromWishList(event.wish)
                })
                .show()
    }
}
