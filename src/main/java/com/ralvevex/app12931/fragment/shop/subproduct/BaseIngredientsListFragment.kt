/*
 * Shows a product's sub-products in a list, keeps a free-component counter in step with the
 * product, and adds the product to the cart before going to the shop categories or the cart.
 * Subclasses supply the layout, the menu resource and how the toolbar title is set, and pass the
 * product through getArgumentsBundle. onViewCreated reads that product, builds the adapter around
 * it and then refreshes the counter, which needs the adapter to exist already. The fragment is
 * registered on the default EventBus only between onStart and onStop, so the add, navigate and
 * counter handlers run only then, on the main thread.
 */
package com.ralvevex.app12931.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app12931.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app12931.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app12931.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app12931.model.shop.GoToCartEvent
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app12931.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app12931.recycler.OnUpdateListener
import com.ralvevex.app12931.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app12931.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.preventMultipleClick

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener, OnUpdateListener, OnDrawerOptionEnabled {

    companion object {
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in anything but a
     * MenuActivity throws a ClassCastException there.
     */
    protected lateinit var menuController: MenuController
    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)
    /**
     * Assigned in onViewCreated, so any member that reads product or recyclerAdapter before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var product: ProductModel
    private lateinit var recyclerAdapter: SubProductAdapter

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    @MenuRes
    protected abstract fun getMenuLayoutId(): Int
    protected abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Throws if the arguments or the parcelable under PRODUCT_EXTRA are missing, because null
        // cannot be cast to the non-null ProductModel.
        product = arguments?.getParcelable(PRODUCT_EXTRA) as ProductModel
        initRecycler()

        val appSettings = menuController.appConfigStorage.appSettings
        // Either setting hides the button, but the click listener below is still attached.
        if (appSettings.isPricesHidden || appSettings.isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        }
        addToCartBtn.setOnClickListener(this)

        // Must follow initRecycler because it pushes the free state into recyclerAdapter.
        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop; registering the same subscriber twice makes EventBus
        // throw, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // A subclass can return null to leave the list without decoration.
        createIngredientItemDecoration()?.let { recycler.addItemDecoration(it) }
    }

    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        // getDimension returns pixels as a float, and toInt truncates any fraction.
        val space = resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt()
        return SpaceAfterItemsDecoration(space)
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        val freeComponents = product.availableFreeComponents()
        freeCounterTv.text = getFreeCounterText(freeComponents)
        freeCounterTv.setVisible(freeComponents > 0)

        // True only when the available count is between 1 and numberOfFreeComponents: with 3
        // allowed and 2 available it is true, and with 0 available it is false and the counter is
        // hidden.
        val isFree = (freeComponents > 0 && freeComponents <= product.numberOfFreeComponents)
        recyclerAdapter.updateSubProductFreeState(isFree)
    }

    protected open fun getFreeCounterText(count: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Set on every resume through the subclass's setToolbarTitle rather than once at creation.
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    override fun update() {
        Timber.d("onActionButtonClicked")
        // post queues the full refresh on the view's handler, so notifyDataSetChanged runs after
        // the current call returns rather than inside it.
        recycler.post { recyclerAdapter.notifyDataSetChanged() }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        v.preventMultipleClick()

        // The dialog is shown with childFragmentManager, so it belongs to this fragment under
        // BaseShoppingDialogFragment.TAG.
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before navigation starts, and the stack is reset to the home page
        // before the category screen opens.
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same order as the category handler: add the product, return to home, then open the cart.
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        // Adds the product without any navigation.
        performAddProduct()
    }

    private fun performAddProduct() {
        // The picked sub-products are written into the product before the cart manager receives
        // it.
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // menu!! throws if the framework passes a null menu.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // inflater!! throws if the framework passes a null inflater.
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Subclasses use this because PRODUCT_EXTRA is private to this class, and onViewCreated reads
     * the product back from the same key.
     */
    protected fun getArgumentsBundle(productModel: ProductModel) = Bundle().apply {
        putParcelable(PRODUCT_EXTRA, productModel)
    }
}
