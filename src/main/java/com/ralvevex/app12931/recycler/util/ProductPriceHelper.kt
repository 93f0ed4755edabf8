/*
 * Turns product models into price text for list rows and product detail screens. Each entry point
 * returns early when prices are hidden, then picks a Priceable source: a dimension when one
 * applies, otherwise the product itself. Discounted sources go through updateDiscountPrice, which
 * fills both the struck-through old price and the discounted price. Plain sources go through
 * updatePrice, which hides the old price view. getValidCurrency picks the currency the detail
 * screen uses.
 */
package com.ralvevex.app12931.recycler.util

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.Priceable
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.shop.Discountable
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.extension.android.setVisible

fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency, startFromLabel: TextView?, priceView: TextView, oldPriceView: TextView?) {
    // Computed before the hidden check, so the model is queried even when nothing is shown.
    val isDimensionPriceSame = model.isDimensionPriceSame(currency.id)
    if (isPriceHidden) {
        priceView.setVisible(false)
        return
    }
    if (model.hasAnyDimension) {
        // The "start from" label is only switched on when dimension prices differ, because then
        // the shown price is just one of several.
        if (startFromLabel != null && !isDimensionPriceSame) {
            startFromLabel.setVisible(true)
        }
        // With no picked dimension, the first dimension is used. For example, when nothing is
        // picked and the first dimension is discounted, the row shows its struck-through full
        // price and its discounted price.
        val pickedDimension = model.pickedDimension ?: model.dimensions?.first()
        pickedDimension?.let { dimension ->
            if (dimension.isDiscount) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } ?: run  {
            // Reached only when there is neither a picked dimension nor a dimensions list, so the
            // lowest-priced dimension is shown without any discount handling.
            val priceModel = model.lowestPriceDimension(currency.id)
            priceView.text = formatPrice(currency, priceModel!!.price(currency.id))
        }
    } else if (model.isDiscount) {
        // Hides the label only when a label was passed and all dimension prices are the same.
        if (isDimensionPriceSame && startFromLabel != null) {
            startFromLabel.setVisible(false)
        }
        updateDiscountPrice(oldPriceView, priceView, currency, model, model)
    } else {
        updatePrice(oldPriceView, priceView, currency, model)
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, dimension: Dimension?, priceView: TextView, oldPriceView: TextView?) {
    val currency = getValidCurrency(menuController)
    if (isPriceHidden) {
        priceView.setVisible(false)
        return
    }
    // A dimension passed without the model having any dimensions is ignored, and the product's own
    // price is used.
    if (model.hasAnyDimension && dimension != null) {
        if (dimension.isDiscount) {
            updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
        } else {
            updatePrice(oldPriceView, priceView, currency, dimension)
        }
    } else if (model.isDiscount) {
        updateDiscountPrice(oldPriceView, priceView, currency, model, model)
    } else {
        updatePrice(oldPriceView, priceView, currency, model)
    }
}

/**
 * Overload for callers that have no selected dimension; it passes null, so the product-level price
 * branch is taken.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, priceView: TextView, oldPriceView: TextView) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

fun getValidCurrency(menuController: MenuController): Currency {
    val currentCurrency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage.getAvailableCurrencies()
    // A null currency list counts as "not valid", as does a current id missing from the list.
    val currencyValid = availableCurrencies?.any { currentCurrency.id == it.id } ?: false
    if (!currencyValid) {
        // Falls back to the first available currency, so the price is formatted in a currency the
        // app config offers.
        return availableCurrencies!!.first()
    }
    return currentCurrency
}

private fun updatePrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceModel: Priceable) {
    // Only the old price view is hidden; its strike-through flag stays set, so a later discount
    // render can reuse it.
    oldPriceView?.setVisible(false)
    priceView.text = formatPrice(currency, priceModel.price(currency.id))
}

private fun updateDiscountPrice(oldPriceView: TextView?, priceView: TextView, currency: Currency,
                                priceModel: Priceable, discountModel: Discountable) {
    oldPriceView?.apply {
        setVisible(true)
        // The flag is OR-ed in so the view's other paint flags are kept.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = formatPrice(currency, priceModel.price(currency.id))
    }
    // The same object serves as the price source and the discount source, so the old and new
    // prices come from the same entity.
    priceView.text = formatPrice(currency, discountModel.discountedPrice(currency.id))
}
