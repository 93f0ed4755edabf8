/*
 * Binds one additional-service row. It shows either the downloaded image or a placeholder, then
 * the name, the price when the service has any prices, the duration, and a background tint that
 * marks selection. Image loading goes through the menu controller's downloader. Price and duration
 * text come from the base holder's formatting helpers.
 */
package com.ralvevex.app12931.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible
import android.view.View

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // An image counts as present only when the string is neither null nor empty. Exactly one
        // of the image view and the placeholder is shown.
        val isImageVisible = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(isImageVisible.not())
        imageView.setVisible(isImageVisible)
        if (isImageVisible) {
            // The download starts only for rows with an image. The hidden image view is not
            // cleared here.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        priceView.setVisible(additionalService.prices.isNotEmpty())
        // This reads back the visibility set just above. The price is formatted only when the
        // prices list is non-empty, and otherwise the hidden view keeps its old text.
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)
        // Both branches set a color, so a recycled row never keeps the selected tint from an
        // earlier item.
        root.setBackgroundColor(if (isSelected) ContextCompat.getColor(root.context, R.color.violet_additional_service_selected) else Color.WHITE)
    }
}
