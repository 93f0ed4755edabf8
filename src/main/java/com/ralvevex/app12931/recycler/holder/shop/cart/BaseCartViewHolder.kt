/*
 * Binds one cart product to a reusable row that shows its picture, title, prices, a quantity
 * picker and the list of its picked components. bind stores the model in product and calls the
 * subclass hook onViewBind before filling the shared views, so subclasses can already read product
 * there. Counter changes and removals go to the cart manager, and each is followed by
 * onUpdateListener so the owner can refresh. The photo and title clicks read product when they
 * fire, so a click before the first bind would hit an uninitialized lateinit property.
 */
package com.ralvevex.app12931.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app12931.model.shop.productdetails.product.productPicture
import com.ralvevex.app12931.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app12931.recycler.util.getValidCurrency
import com.ralvevex.app12931.recycler.util.showListProductPrices
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.PositiveNumberPicker

abstract class BaseCartViewHolder(val root: View,
                                  protected val menuController: MenuController,
                                  private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {

    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler = root.findViewById<RecyclerView>(R.id.sub_products_recycler)
    private val cartIngredientsTitle = root.findViewById<TextView>(R.id.cart_ingredients_title)
    private val placeholder = root.findViewById<View>(R.id.placeholder)
    private val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)
    /**
     * Read once when the holder is built, so removals use this reference while counter changes
     * read menuController.productCartManager again on each call.
     */
    private var productCartManager = menuController.productCartManager
    /**
     * Set on every bind and read by subclasses, click handlers and the counter callback, so each
     * one always acts on the product bound most recently.
     */
    protected lateinit var product: ProductModel

    companion object {
        /**
         * The counter callback compares its value against these two constants; only exactly 1 or
         * -1 changes the cart, and any other value just triggers onUpdateListener.
         */
        private const val DECREMENTED = -1
        private const val INCREMENTED = 1
    }

    init {
        // Registered once per holder instead of per bind; reuse still works because the handlers
        // read product at click time.
        initClickListener()
    }

    protected fun getCounterHorizontalView(): PositiveNumberPicker {
        return counterHorizontalView
    }

    protected abstract fun onViewBind()

    fun bind(model: ProductModel) {
        product = model
        // Runs after product is assigned but before the shared views are filled.
        onViewBind()
        product.productPicture().takeIfNotNullNorEmpty()
        menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, product.productPicture())
        // The placeholder shows when the picture is null or an empty string, and is hidden
        // otherwise.
        setVisible(placeholder, product.productPicture().isNullOrEmpty())
        with (counterHorizontalView) {
            // The picker cannot go above the available quantity; going past it shows the
            // out-of-stock message instead.
            maxNumber = product.availableQuantity()
            setOverflowMessage(context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK))
            setOnCounterChange { value: Int ->
                when (value) {
                    INCREMENTED -> menuController.productCartManager.incrementProductQuantity(product)
                    DECREMENTED -> menuController.productCartManager.decrementProductQuantity(product)
                }
                onUpdateListener()
            }
            counter = model.quantityInCart
        }
        titleView.text = model.name
        setupProductPrice()
        fillSubProductsList()
    }

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    /**
     * With no picked components, both the list and its title are hidden and the old adapter is
     * left in place; otherwise a fresh layout manager and adapter are set on every bind.
     */
    private fun fillSubProductsList() {
        val subProducts = product.pickedComponents
        setVisible(subProductsRecycler, !subProducts.isEmpty())
        setVisible(cartIngredientsTitle, !subProducts.isEmpty())
        if (!subProducts.isEmpty()) {
            subProductsRecycler.layoutManager = LinearLayoutManager(subProductsRecycler.context)
            subProductsRecycler.adapter = CartSubProductAdapter(subProducts, menuController, CartComponentRemovedEvent.Builder().setProduct(product))
            // Holders are reused, so without this check every bind would stack one more divider
            // decoration on the list.
            if (subProductsRecycler.itemDecorationCount == 0) {
                subProductsRecycler.addItemDecoration(DividerItemDecoration(subProductsRecycler.context, DividerItemDecoration.VERTICAL))
            }
        }
    }

    private fun setupProductPrice() {
        showListProductPrices(false, product as BaseProductModel, getValidCurrency(menuController), null, priceView, oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Notifies the owner after removal so it can refresh the list.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener()
    }
}
