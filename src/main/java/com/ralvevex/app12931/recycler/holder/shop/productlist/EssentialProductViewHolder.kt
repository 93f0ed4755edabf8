/*
 * Binds a product list row with the product's name, price labels, stock state, picture and wish
 * icon, and turns clicks into navigation or wish events. bind first syncs the product with the
 * cart manager, then stores it for the click handlers, fills the views and ends with the base
 * class's badge logic. A click on the row opens product details for the stored product's id. A
 * click on the price view, whose end drawable is the wish icon, posts a wish event on the default
 * EventBus. Both handlers read the model that bind stored.
 */
package com.ralvevex.app12931.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app12931.model.shop.productdetails.product.productPicture
import com.ralvevex.app12931.recycler.util.getValidCurrency
import com.ralvevex.app12931.recycler.util.showListProductPrices
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.preventMultipleClick
import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View,
                                 menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    private lateinit var model: ProductModel
    private val productName = itemView.findViewById<TextView>(R.id.productName)
    private val productPrice = itemView.findViewById<TextView>(R.id.productPrice)
    private val startFromLabel = itemView.findViewById<TextView>(R.id.startFromLabel)
    private val oldPrice = itemView.findViewById<TextView>(R.id.oldPrice)
    private val outOfStock = itemView.findViewById<TextView>(R.id.outOfStock)
    private val productPhoto = itemView.findViewById<ImageView>(R.id.productPhoto)

    /**
     * Both drawables are loaded once per holder and reused for every product bound to it. Only the
     * pressed one is tinted with the brand color.
     */
    private val wishPressedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener {
            onProductClicked()
        }

        // The wish icon is drawn as the end drawable of the price view
        itemView.findViewById<View>(R.id.productPrice).setOnClickListener {
            onWishListClicked(it)
        }
    }

    @CallSuper
    override fun bind(model: ProductModel) {
        val itemView = itemView

        // Runs before any field of the model is read below, so the views show the model as it
        // stands after syncing with the cart.
        menuController.productCartManager.synchronizeProductWithCart(model)

        this.model = model
        productName.text = model.name

        wishPressedDrawable!!.colorizeDrawable(menuController.brandColor)
        val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
        // The icon goes in the end slot of the price view, so a tap on the price area reaches the
        // wish listener set up in init.
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        val currency = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // This row passes its from label, so the helper can fill it along with the price and the
        // old price.
        showListProductPrices(isPricesHidden, model as BaseProductModel, currency, startFromLabel, productPrice, oldPrice)
        outOfStock.setVisible(model.isOutOfStock())
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(model.productPicture(),
            R.drawable.ic_blueberry_placeholder, productPhoto)
        // The badge is handled last, after this row's own views are set.
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(it: View) {
        it.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
