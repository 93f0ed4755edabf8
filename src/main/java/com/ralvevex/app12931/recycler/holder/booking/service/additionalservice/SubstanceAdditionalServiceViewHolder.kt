/*
 * Binds an additional-service card in the Substance style. It shows either the downloaded image or
 * a placeholder, followed by the name, the price when there is one and the duration. Selection is
 * marked by a check image whose background is tinted with the brand color.
 */
package com.ralvevex.app12931.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.AdditionalService
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(
    root: View,
    menuController: MenuController
) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val checkBox = root.findViewById<ImageView>(R.id.checked_img)
    private val titleView = root.findViewById<TextView>(androidx.media.R.id.title)
    private val priceView = root.findViewById<TextView>(R.id.price)
    private val durationView = root.findViewById<TextView>(R.id.duration)

    /**
     * The check background is tinted once, when the holder is created; bind never tints it again.
     */
    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image shows the placeholder, and the download starts only when there is
        // an image.
        val hideImage = additionalService.image.isNullOrEmpty()

        with(placeholderView) { setVisible(hideImage) }
        with(imageView) { setVisible(!hideImage) }

        if(!hideImage)
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)

        titleView.text = additionalService.name

        with(priceView) {
            setVisible(!additionalService.prices.isEmpty())

            // isVisible reads back the visibility just set, so the price is formatted only for a
            // non-empty list; otherwise the old text stays but is hidden.
            if(isVisible)
                text = getFormattedPrice(additionalService.prices)
        }

        durationView.text = getFormattedDuration(additionalService.duration)

        checkBox.setVisible(isSelected)
    }

}
