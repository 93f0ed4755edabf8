/*
 * Binds an additional-service chip in the Blueberry style. The container gets a brand-color
 * stroke, and the name and a "price, duration" label are filled. A selected item gets a
 * brand-color fill with white text; otherwise the fill is transparent and the text is grey.
 */
package com.ralvevex.app12931.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(
    root: View,
    menuController: MenuController
) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer = root.findViewById<LinearLayout>(R.id.content_container)
    private val serviceName = root.findViewById<TextView>(R.id.service_name)
    private val serviceTimePrice = root.findViewById<TextView>(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        contentContainer.colorizeBackgroundStroke(menuController.brandColor)

        serviceName.text = additionalService.name

        val duration = getFormattedDuration(additionalService.duration)

        // An empty price list gives an empty string without calling the formatter, and the label
        // then falls back to the duration alone.
        val price = if(additionalService.prices.isNotEmpty())
            getFormattedPrice(additionalService.prices)
        else ""

        with(serviceTimePrice) {
            text = if(price.isNotEmpty()) "$price, $duration" else duration
        }

        // Both branches set the background and both text colors, so a recycled holder never keeps
        // the selected look of an earlier item.
        if(isSelected)
            colorifyViews(menuController.brandColor, Color.WHITE)
        else
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
    }

    private fun colorifyViews(backgroundColor: Int, textColor: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }

}
