/*
 * Binds one component row of a product's details: name, picture, price or free marker, and a
 * quantity picker. Quantities live on the Component itself, split into selectedFreeCount and
 * selectedNotFreeCount. Each picker step changes one of them and posts an UpdateFreeCounterEvent
 * on the default EventBus. bind must run before the picker callback fires, because it sets
 * subProduct.
 */
package com.ralvevex.app12931.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.model.shop.productdetails.component.freeStatus
import com.ralvevex.app12931.model.shop.productdetails.component.isFree
import com.ralvevex.app12931.model.shop.productdetails.component.productPicture
import com.ralvevex.app12931.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(root: View, private val product: ProductModel, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private lateinit var subProduct: Component
    private val subProductFreeColor: Int = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor: Int = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)

    /**
     * Starts as the controller's currency and is replaced in bind when prices are shown. The free
     * checks in the quantity helpers read this copy.
     */
    private var currency: Currency = menuController.currency

    /**
     * The free count is used only when the product offers free components and this component is
     * free in the current currency.
     */
    private fun getSelectedQuantity(): Int {
        return if (product.numberOfFreeComponents > 0 && isFree(subProduct, menuController.currency.id)) {
            subProduct.selectedFreeCount
        } else {
            subProduct.selectedNotFreeCount
        }
    }

    /**
     * Returns true when a new unit can still be free. For example, with 3 free components and a
     * total of 2 already chosen, 2 < 3 lets the increment go to the free count.
     */
    private fun isUpdateFreeCounter(): Boolean {
        val numberOfFreeComponents = product.numberOfFreeComponents
        return numberOfFreeComponents > 0 && totalQuantity(subProduct) < numberOfFreeComponents && isFree(subProduct, currency.id)
    }

    /**
     * Only differences of -1 and 1 change a count; any other value leaves both counts untouched.
     * On a decrement, the free count drops while the picker's counter is below the free limit.
     */
    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        when (difference) {
            -1 ->
                if (quantityView.getCounter() < product.numberOfFreeComponents && isFree(subProduct, currency.id)) {
                    subProduct.selectedFreeCount = subProduct.selectedFreeCount - 1
                } else {
                    subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount - 1
                }
            1 ->
                if (isUpdateFreeCounter()) {
                    // The free count is set to the clamped new total instead of being increased by
                    // one.
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount + 1
                }
        }
    }

    fun bind(model: Component) {
        subProduct = model

        titleView.text = model.productName

        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture())

        val configStorage = menuController.appConfigStorage
        val currency = menuController.currency
        // When prices are hidden or there is no currency, the price view is hidden and bind
        // returns early. On that pass the picker gets no maximum, listener or counter.
        if (!configStorage.appSettings.isPricesHidden && currency != null) {
            this.currency = currency
            val isFree = freeStatus(model, this.currency.id)
            // Layouts with a freeLabel show a badge and keep the formatted price. Other layouts
            // replace the price with FREE text in its own colour.
            if (freeLabel != null) {
                freeLabel.setVisible(isFree)
                priceView.text = formatPrice(currency, model)
            } else {
                val color = if (isFree)
                        subProductFreeColor
                    else
                        subProductPriceColor
                val price = if (isFree)
                        priceView.context.getString(R.string.FREE)
                    else
                        formatPrice(currency, model)
                with(priceView) {
                    setTextColor(color)
                    text = price
                }
            }
        } else {
            priceView.setVisible(false)
            return
        }

        model.componentQuantity?.let { maxQuantity ->
            quantityView.setMaxNumber(maxQuantity)
        }

        quantityView.setOnCounterChange { difference ->
            var currentComponentQuantity = getSelectedQuantity() + difference
            // The count is clamped at zero: a count of 0 with a difference of -1 gives 0, not -1.
            if (currentComponentQuantity < 0) {
                currentComponentQuantity = 0
            }
            setSelectedQuantity(currentComponentQuantity, difference)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        // This is set after the listener is installed, and the picker starts at the component's
        // totalQuantity.
        quantityView.setCounter(totalQuantity(model))
    }
}
