/*
 * Provides shared behaviour for shop screens that list one category's products, with paging,
 * pull-to-refresh, a search filter and wish-list toggling. The host activity is taken as
 * MenuController in onAttach, the adapter is created in onCreate, and onViewCreated reads the
 * category, builds the presenter, prepares the views and sends the first request. Presenter
 * results come back through onProductsReceived, onGetPaginationProducts or onErrorReceived, and
 * each of these ends in syncUiState, which maps the adapter's emptiness and filter query to a
 * UiState and shows or hides views to match. Wish events arrive over EventBus while the view
 * exists, and subclasses supply the menu, title, toolbar and layout manager.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app12931.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initLogo
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.AnimatedSearchView
import com.ralvevex.app12931.view.BrandPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(),
        ProductListContract.View {

    /**
     * Only loadMoreItems sets this, and every presenter callback clears it; while it is true,
     * isNeedToLoadMore refuses and syncUiState returns early, so at most one page request is
     * outstanding.
     */
    private var isLoading = false
    /**
     * Becomes false once a response reports isLast; any later response, including a refresh,
     * recomputes it.
     */
    private var isMoreDataAvailable = true
    protected lateinit var menuController: MenuController
    protected lateinit var shopCategory: ShopCategoryModel

    /**
     * The adapter is created in onCreate rather than with the view, so loaded data survives view
     * recreation.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>
    /**
     * This is assigned only in onPrepareOptionsMenu; the search open-state callback reads it and
     * throws if it fires earlier.
     */
    private lateinit var menu: Menu
    private lateinit var presenter: ProductListContract.Presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.products_recyclerview)

    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)

    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    val itemCount: Int
        get() = adapter.itemCount

    companion object {
        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"
        val TAG: String = BaseProductListFragment::class.java.simpleName
        const val SPAN_COUNT = 2
    }

    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }

    /**
     * Subclasses use this as fragment arguments; onViewCreated casts the same key non-null, so a
     * fragment created without it fails there.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        val bundle = Bundle().apply {
            putParcelable(CATEGORY_EXTRA, category)
        }
        return bundle
    }

    protected abstract fun getMenuLayoutId(): Int

    protected abstract fun setTitle(title: String)

    protected abstract fun initToolbar()

    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // onCreate and onViewCreated both depend on menuController, so it must be set here first.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        adapter = menuController.shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registration here and unregistration in onDestroyView tie the subscribers to the view's
        // lifetime.
        EventBus.getDefault().register(this)
        shopCategory = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel
        presenter = ProductListPresenter(this, menuController)
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        initLogo(brandPlaceholderView, menuController)
        brandPlaceholderView.showBrand()
        // The brand placeholder starts hidden and appears only when calculateUiState picks
        // SHOW_BRAND.
        brandPlaceholderView.setVisible(false)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)
        // This also calls initRecycler, so the recycler is wired before the first response can
        // arrive.
        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.setOnTextChange {
            // If a non-empty query leaves the adapter empty, syncUiState switches to SHOW_EMPTY.
            adapter.filterList(it)
            syncUiState()
        }

        animatedSearchView.setOnOpenStateChanged {
            // hide the product list menu group while the search view is open
            menu.setGroupVisible(R.id.group_menu_product_list, !it)
        }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = getChildLayoutManager()
        // The cast throws ClassCastException unless getChildLayoutManager returns a
        // LinearLayoutManager or a subclass of it.
        recyclerView.addOnScrollListener(
                getRecyclerListener(getChildLayoutManager() as LinearLayoutManager, this)
        )
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun isNeedToLoadMore(): Boolean {
        // For example, with 20 items and last fully visible position 19, the count is 20, which
        // matches the adapter, so a page loads if none is pending and more exist.
        val totalItemCount = findLastCompletelyVisibleItemPosition() + 1

        return !isLoading
                && isMoreDataAvailable
                && totalItemCount == adapter.itemCount
    }

    override fun loadMoreItems() {
        isLoading = true
        // The last item id serves as the cursor and true marks a next-page request, unlike
        // requestProducts, which passes null and false.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.lastItemId, true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        // A non-empty adapter means data survived view recreation, so no new request is made.
        if (adapter.isEmpty) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        // Pull-to-refresh uses this too, and it leaves isLoading false, so the response's
        // syncUiState always runs.
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Clearing the layout manager detaches it from the recycler of the view being destroyed.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The search callback in initSearchView keeps this reference.
        this.menu = menu
        val cartManager = menuController.productCartManager
        cartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search -> {
                animatedSearchView.open()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onProductsReceived(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        // setData replaces the whole list, while onGetPaginationProducts appends.
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // context!! throws if the fragment is detached when the error arrives.
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The flag is flipped on the shared product object and the list is redrawn before the
        // presenter call, which adds or removes depending on the new value.
        product.isWished = !product.isWished

        adapter.notifyDataSetChanged()
        if (product.isWished) {
            presenter.requestAddToWishList(product)
        } else {
            presenter.requestRemoveFromWishList(product)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        // Flipping isWished again after onWishClickedEventReceived's toggle restores the previous
        // value.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        // Clearing the filter with an empty query restores the unfiltered list before the
        // visibilities are recomputed.
        adapter.filterList("")
        syncUiState()
    }

    private fun syncUiState() {
        // While a page request is pending, the spinner and visibilities are left untouched until
        // its callback arrives.
        if (isLoading) return
        swipeRefreshView.isRefreshing = false
        hideLoading()

        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        syncUiWithCurrentState(calculateUiState())
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        recyclerView.setVisible(uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        // The swipe layout stays visible for SHOW_BRAND so pull-to-refresh still works over the
        // placeholder.
        swipeRefreshView.setVisible(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.setVisible(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.setVisible(uiState == UiState.SHOW_BRAND)
    }

    private fun calculateUiState(): UiState = when {
        // Cases go in order: items with query "shoe" give SHOW_FILTERED_LIST, items with query ""
        // give SHOW_LIST, no items with "" give SHOW_BRAND, and no items with "shoe" give
        // SHOW_EMPTY.
        !adapter.isEmpty && adapter.filterQueue.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
        !adapter.isEmpty -> UiState.SHOW_LIST
        adapter.filterQueue.isEmpty() -> UiState.SHOW_BRAND
        else -> UiState.SHOW_EMPTY
    }
}
