/*
 * Binds a product list row that looks up its views by id on each bind and shows a separate like
 * button for the wish state. A click on the row opens product details for the bound product's id.
 * A click on the like button posts a wish event on the default EventBus. Both use the model that
 * bind stored. Unlike the essential row, bind does not sync the product with the cart before
 * showing it.
 */
package com.ralvevex.app12931.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app12931.model.shop.productdetails.product.productPicture
import com.ralvevex.app12931.recycler.util.getValidCurrency
import com.ralvevex.app12931.recycler.util.showListProductPrices
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.preventMultipleClick
import com.makeramen.roundedimageview.RoundedImageView
import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    private lateinit var model: ProductModel

    init {
        with(itemView) {
            findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
            findViewById<View>(R.id.likeButton).setOnClickListener { onWishListClicked(it) }
        }
    }

    override fun bind(model: ProductModel) {
        val itemView = itemView

        this.model = model

        val productNameView = itemView.findViewById<TextView>(R.id.productName)
        productNameView.text = model.name

        // Picks the pressed drawable for a wished product and the plain one otherwise. The image
        // is set on every bind, so a recycled row never keeps the previous product's state.
        val likeImg = if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE
        itemView.findViewById<ImageView>(R.id.likeButton).setImageResource(likeImg)

        val currency = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // No from label is passed, so this row shows only the price and the old price.
        showListProductPrices(isPricesHidden,
                model as BaseProductModel, currency,
                startFromLabel = null,
                priceView = itemView.findViewById(R.id.productPrice),
                oldPriceView = itemView.findViewById(R.id.oldPrice))


        itemView.findViewById<TextView>(R.id.outOfStock).setVisible(model.isOutOfStock())

        menuController.imageDownloader.downloadArtyGeekImage(itemView.findViewById<RoundedImageView>(R.id.productPhoto),
                model.productPicture(), R.drawable.ic_substance_placeholder)
        // The badge background takes the brand color here. The super.bind call below decides
        // whether the badge is visible and sets its text.
        itemView.findViewById<TextView>(R.id.discountBadgeView).setBackgroundColor(menuController.brandColor)

        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(it: View) {
        it.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }

    companion object {
        private const val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private const val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
}
