/*
 * Shows a list of shop categories, either the top level or the children of one parent category
 * passed in the arguments, and leaves the layout and menu resources to subclasses. The host
 * activity is taken as the MenuController in onCreate, and onViewCreated later uses it to build
 * the presenter, adapter and branding. Loading starts in onViewCreated and again on
 * pull-to-refresh through requestShopCategories. The presenter answers through the success or
 * error callback, which stops the spinner and either fills the adapter or shows the brand
 * placeholder.
 */
package com.ralvevex.app12931.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app12931.util.initLogo
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.BrandPlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    companion object {
        val TAG = BaseShopCategoriesFragment::class.java.simpleName

        protected const val ROOT_CATEGORY_ID = -1
        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
    }
    
    /**
     * These delegates look up views in the inflated layout, so every layout returned by
     * getLayoutId must contain these three ids.
     */
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    private lateinit var recyclerAdapter: ShopCategoryAdapter
    private lateinit var presenter: ShopCategoriesContract.Presenter
    
    /**
     * Null means the top level, and it stays null when the arguments carry no parent.
     */
    protected var parentCategory: ShopCategoryModel? = null
    internal var title: String = ""
    protected lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast fails unless the host activity is a MenuActivity, and every later step reads
        // brand colour, storage and cart data from this controller.
        menuController = activity as MenuActivity
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    @MenuRes
    abstract fun getMenuLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }
    
    /**
     * Each candidate goes through takeIfNotNullNorEmpty, and a null result falls to the next one.
     * For example, at the top level with no shop navigation title, the result is the
     * SHOP_CATEGORIES string stored in title.
     */
    protected fun toolbarTitle(): String = parentCategory?.name.takeIfNotNullNorEmpty() 
        ?: menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP).takeIfNotNullNorEmpty() 
        ?: title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        title = getString(R.string.SHOP_CATEGORIES)        
        // The same key is written by getArgumentsBundle, so a fragment built without a parent
        // reads back null here.
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)

        // This must run after onCreate has set menuController, because the presenter is given the
        // controller.
        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is itself the refresh listener, since the View contract extends
        // OnRefreshListener, so a swipe calls onRefresh.
        refreshLayout.setOnRefreshListener(this)        

        placeholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(placeholder, menuController)

        initRecycler()
        // A request is sent only when the adapter has no items. Otherwise the items it already
        // holds are redrawn.
        if (recyclerAdapter.isEmpty) {
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // This runs each time the menu is prepared, so the cart counter follows the cart manager.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        Timber.d("onCreateOptionsMenu")
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }    

    private fun initRecycler() {
        Timber.d("initRecycler")
        placeholder.setColor(menuController.brandColor)

        menuController.shopTemplate
        val isNestedCategory = parentCategory != null
        recyclerAdapter = ShopCategoryAdapter(menuController, isNestedCategory)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(recycler.context)        
        recycler.adapter = recyclerAdapter
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter = presenter

    /**
     * The drawer is enabled only when there is no parent category or the parent has a null id.
     */
    override fun isDrawerEnabled(): Boolean = parentCategory?.id == null

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    /**
     * A non-empty result is appended with addAll. An empty one leaves the list as it is and shows
     * the brand in the placeholder.
     */
    override fun onShopCategoriesRequestSuccess(shopCategories: MutableList<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false
        if (!shopCategories.isEmpty()) {
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }        
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Items that are already shown stay visible after a failed reload, and the brand is shown
        // only when nothing was loaded.
        if (recyclerAdapter.isEmpty) {
            placeholder.showBrand()
        }
        context!!.showErrorToast(errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Passing null stores no parent, which opens the top-level list.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        return Bundle().apply {
            putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)        
        }
    }
    
}
