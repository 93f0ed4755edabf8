/*
 * Binds one wished product: image, title and lowest price, plus a tap on the row that opens
 * product details through the MenuController's navigation controller. bind delegates to
 * initContent, which subclasses extend under @CallSuper to add their own per-item state. The
 * current WishModel is kept in a field so that listeners created once in init read whichever item
 * the holder shows at click time.
 */
package com.ralvevex.app12931.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.WishModel
import com.ralvevex.app12931.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(root: View,
                                    private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.product_image)
    private val titleView = root.findViewById<TextView>(R.id.product_title)
    private val priceView = root.findViewById<TextView>(R.id.product_price)
    private val productContainer = root.findViewById<ConstraintLayout>(R.id.product_container)

    /**
     * Set only by initContent; listeners here and in subclasses read it, so they depend on bind
     * having run before any click.
     */
    protected lateinit var wishModel: WishModel

    init {
        productContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                menuController.navigationController.goProductDetails(wishModel.productId)
            }
        })
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(imageView, productPicture(model), R.drawable.product_default)
        titleView.text = model.name
        initPriceView(model)
    }

    /**
     * Price is written only when prices are not hidden, a currency exists and the list is
     * non-empty. Otherwise the text is cleared.
     */
    private fun initPriceView(model: WishModel) {
        val currency = menuController.currency
        if (!menuController.appConfigStorage.appSettings.isPricesHidden && currency != null && model.prices.isNotEmpty()) {
            // minBy cannot return null here because the list was checked as non-empty; prices 12
            // and 9 with currency code USD give the text 9USD, with no space.
            val lowestPrice = model.prices.minBy { it.value }!!.value
            priceView.text = "$lowestPrice${currency.code}"
        } else {
            priceView.text = ""
        }
    }
}
