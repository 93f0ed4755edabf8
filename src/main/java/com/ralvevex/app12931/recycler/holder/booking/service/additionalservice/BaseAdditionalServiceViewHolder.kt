/*
 * Base for the additional-service item holders. Subclasses implement bind and use the two helpers,
 * which format a price list in the menu controller's currency and a duration with the root view's
 * context, so every style formats these values the same way.
 */
package com.ralvevex.app12931.recycler.holder.booking.service.additionalservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.model.shop.productdetails.price.Price
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    protected fun getFormattedPrice(prices: List<Price>): String =
        getBookingServiceFormattedPrice(menuController.currency, prices)

    protected fun getFormattedDuration(duration: Int): String =
        getBookingServiceDuration(root.context, duration)
}
