/*
 * Builds plain-text share messages for the gallery, an event or a product, each opening with the
 * CHECK_OUT string and ending with appLink or shareConfig.app.
 */
package com.ralvevex.app12931.model.tool

import android.content.Context
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.model.settings.ShareConfig
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.simpleDescription

/**
 * Texts shared from the app: what is shared, then the link to the app.
 */
object ShareMessageBuilder {

    @JvmStatic
    fun createShareGalleryMessage(context: Context, appLink: String?): String =
            lines(context.getString(R.string.CHECK_OUT), appLink)

    @JvmStatic
    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String =
            lines("${context.getString(R.string.CHECK_OUT)} ${event.name.orEmpty()}", event.description,
                    event.location.address, shareConfig.app)

    @JvmStatic
    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel, price: String?): String =
            lines("${context.getString(R.string.CHECK_OUT)} ${product.name}", price, product.simpleDescription(), shareConfig.app)

    /**
     * Null or blank parts are dropped and the rest are joined with the system line separator, or
     * \n if that property is unset; e.g. a product with a null price and no description gives just
     * its title line and shareConfig.app.
     */
    private fun lines(vararg parts: String?): String =
            parts.filterNot { it.isNullOrBlank() }.joinToString(System.getProperty("line.separator") ?: "\n")
}
