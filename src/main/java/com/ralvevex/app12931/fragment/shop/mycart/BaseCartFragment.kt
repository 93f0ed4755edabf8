/*
 * Shows the cart that the host activity's cart manager holds, as a list with a total line, and
 * leaves the title, the empty-state view and the layout to subclasses. onViewCreated must run
 * before anything touches the cart, adapter or presenter, because it fills those lateinit fields.
 * The adapter's change callback and cart-component removal events both go through update, which
 * checks for an empty cart, recomputes the total and redraws the list. Wish events flip the flags
 * locally and then ask the presenter to sync the wish list; EventBus delivery happens only between
 * onStart and onStop.
 */
package com.ralvevex.app12931.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app12931.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app12931.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {
    private val recycler by view<RecyclerView>(R.id.my_cart_recycler)
    private val totalPriceView by view<TextView>(R.id.totalPriceLabel)
    protected val checkout by view<Button>(R.id.checkout)
    private val continueShoppingBtn by view<Button>(R.id.continue_shopping_btn)

    /**
     * This same list instance is passed to the adapter, so wish flags flipped here are exactly
     * what the rows draw.
     */
    private lateinit var cart: ArrayList<ProductModel>
    private lateinit var recyclerAdapter: CartProductAdapter
    /**
     * Set in onCreate by casting the host; a host that is not a MenuActivity throws
     * ClassCastException there.
     */
    protected lateinit var menuController: MenuController

    private lateinit var presenter: CartContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onPrepareOptionsMenu is called, which is where the activity's menu group
        // gets hidden.
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter exists only from here on; calling getPresenter earlier throws
        // UninitializedPropertyAccessException.
        presenter = CartPresenter(this, menuController)
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)
        // With no animator, the frequent notifyDataSetChanged calls redraw rows without change
        // animations.
        recycler.itemAnimator = null
        val shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)
        checkout.setOnClickListener {
            menuController.navigationController.goFinalize()
        }
        continueShoppingBtn.setOnClickListener {
            menuController.navigationController.goShopCategory()
        }
        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter calls this lambda after it changes items, so the total and the empty state
        // stay in step with the rows.
        recyclerAdapter = CartProductAdapter(cart, menuController) {
            update()
        }
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // getDimension returns pixels as a float; toInt truncates, so 12.7px becomes 12.
        val bottomPadding = recycler.resources.getDimension(getBottomPaddingRes()).toInt()
        recycler.addItemDecoration(SpaceAfterItemsDecoration(bottomPadding))
    }


    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop; events posted while the fragment is stopped are not
        // received.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Only switches to the empty view; nothing here switches back when items exist.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        Timber.d("onPrepareOptionsMenu")
        // The menu is assumed non-null; the activity's own menu group is hidden while the cart is
        // shown.
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val count = cart.size
        // The format string gets the count, its plural word and the formatted sum; for 3 items it
        // gets "3", the plural form for 3, and the price.
        val totalPrice = String.format(getString(R.string.TOTAL_PRODUCT_PRICE),
                count.toString(),
                resources.getQuantityString(R.plurals.ITEM, count),
                formatPrice(menuController.currency, calcTotalPrice()))
        totalPriceView.text = totalPrice
    }

    /**
     * Adds each product's price in the current currency; an empty cart gives 0.0, and products at
     * 2.5 and 4.0 give 6.5.
     */
    private fun calcTotalPrice(): Double {
        var total = 0.0
        for (product in cart) {
            total += product.totalPrice(menuController.currency.id)
        }
        return total
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Every cart entry with this id is flipped, so duplicate entries all change together.
     */
    override fun toggleWishListButton(productId: Int) {
        cart.filter {
            it.id == productId
        }.forEach {
                it.isWished = !it.isWished
            }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The flag is read before flipping, so the branch below uses the old state: a product that
        // was wished is set to false and a remove request is sent.
        val wished = product.isWished
        cart.filter {
            it.id == product.id
        }.forEach {
                it.isWished = !wished
            }
        recyclerAdapter.notifyDataSetChanged()

        if (wished) {
            presenter.requestRemoveFromWishList(product.id)
        } else {
            presenter.requestAddToWishList(product.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // Both fields are asserted non-null; a null product or component throws
        // NullPointerException before update runs.
        menuController.productCartManager.removeComponent(event.product!!, event.component!!)
        update()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    protected abstract fun setTitle(title: String)

    protected abstract fun showEmptyView()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @DimenRes
    protected open fun getBottomPaddingRes(): Int {
        return R.dimen.cart_recycler_item_bottom_space
    }

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }
}
