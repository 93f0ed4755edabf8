/*
 * Shows one component of a cart item with its picture, name and price, and can let the user remove
 * it. When a builder is passed in, a click on the remove button fills the builder with the
 * component bound last and posts the built event on the default EventBus. Without a builder, the
 * button gets no listener. The price line is hidden when the app settings hide prices or when no
 * currency is set.
 */
package com.ralvevex.app12931.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.model.shop.productdetails.component.productPicture
import com.ralvevex.app12931.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.formatPrice
import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?) : RecyclerView.ViewHolder(root) {

    private val photoView by view<ImageView>(R.id.subproduct_photo)
    private val titleView by view<TextView>(R.id.subproduct_title)
    private val priceView by view<TextView>(R.id.subproduct_price)
    /**
     * Set by bind and read by the remove click, so bind must run before the button can be pressed.
     */
    private lateinit var component: Component

    init {
        if (cartSubProductRemovedBuilder != null) {
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                cartSubProductRemovedBuilder.setSubProduct(component)
                EventBus.getDefault().post(cartSubProductRemovedBuilder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(), R.drawable.product_default)

        val currency = menuController.currency

        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            // The string resource takes two arguments: the component's formatted price and its
            // total quantity.
            priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE, formatPrice(currency, model), model.totalQuantity())
        }
    }
}
