/*
 * Base screen for one purchase, showing its id, date, product list, shipping, discount and total.
 * The purchase id comes from the arguments Bundle built by getArgumentsBundle. onViewCreated reads
 * it, lets the subclass set up the toolbar, builds the recycler, then creates a presenter over the
 * account repository and requests that purchase. The presenter answers through onPurchaseReceived
 * or showErrorToast, and both switch the ViewFlipper to its content child. Subclasses supply the
 * layout, divider drawable, string formats, toolbar title handling, and the shipping and discount
 * texts.
 */
package com.ralvevex.app12931.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.getDefaultDate
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {
    private val purchaseId: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    /**
     * Stays on whichever child the layout shows first until a result or an error switches it to
     * CONTENT_CHILD.
     */
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    protected val toolbar: Toolbar by view(R.id.toolbar_general)

    /**
     * Set in onAttach from the host activity, and protected so subclasses can use it in their
     * toolbar and content code.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    companion object {

        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        /**
         * Index of the content page inside the ViewFlipper, so every subclass layout must place
         * its content at position 1.
         */
        private const val CONTENT_CHILD = 1

        val TAG = BaseMyPurchaseInfoFragment::class.java.simpleName

        /**
         * Subclasses must set this bundle as their arguments. Without any arguments, onViewCreated
         * fails on arguments!!. For example, getArgumentsBundle(42) maps PURCHASE_ID_EXTRA to 42.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle{
            val  bundle = Bundle()
            bundle.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return bundle
        }
    }

    protected override fun getPresenter(): BaseMyPurchaseInfoContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // If the bundle exists but lacks the key, Bundle.getInt returns 0 and purchase 0 is
        // requested.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)

        initToolbar()
        initRecycler()

        // Created only after initRecycler so that recyclerAdapter is ready before any result can
        // reach initContent.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    protected abstract fun initToolbar()

    /**
     * Sets the layout manager, adds a divider whose drawable the subclass chooses, and attaches a
     * fresh adapter.
     */
    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context!!, getDrawableDividerId())))
        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }

    /**
     * Overrides must call super because this fills the shared fields. With an id format such as
     * "Order #%d" and model.id 17, the id text reads "Order #17".
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), model.orderedDate.getDefaultDate())
        recyclerAdapter.setModelList(model.products)

        val currency = model.currency
        // Shipping and discount text come from the subclass but use the same model currency that
        // formats the total below.
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = currency.formatPrice(model.price)
    }

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model:PurchaseModel, currency: Currency): String
    /**
     * This screen never enables the navigation drawer.
     */
    override fun isDrawerEnabled() = false

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, so the title is set again after returning to this screen. How it
        // is shown is left to the subclass.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    protected abstract fun setToolbarTitle(title: String?)

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // An error also leaves the first child so the screen does not stay on it. context!! throws
        // if the fragment is already detached.
        viewFlipper.displayedChild = CONTENT_CHILD
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        // Switches to the content page first, then fills it through the overridable initContent.
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }
}
