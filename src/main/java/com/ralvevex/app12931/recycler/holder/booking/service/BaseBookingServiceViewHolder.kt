/*
 * Shared binding for booking-service rows. bind stores the service, fills the title, loads the
 * image only when one is given, and, for discounted services, shows a rounded discount percent and
 * a struck-through original price in the menu's currency. Subclasses call super first and may then
 * read formattedPrice and formattedDuration, which depend on the stored service.
 */
package com.ralvevex.app12931.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.booking.bookingservice.BookingService
import com.ralvevex.app12931.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app12931.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app12931.model.booking.bookingservice.isDiscounted
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice
import com.ralvevex.app12931.util.extension.android.setVisible
import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View,
                                            protected val menuController: MenuController)
                                            : RecyclerView.ViewHolder(root) {

    /**
     * Assigned by bind. The price and duration getters throw UninitializedPropertyAccessException
     * if they are read before the first bind.
     */
    private lateinit var bookingService: BookingService
    protected val titleTv: TextView = root.findViewById(R.id.booking_service_title)
    protected val imageIv: ImageView = root.findViewById(R.id.booking_service_image)
    private val discountPercentTv: TextView = root.findViewById(R.id.discountPercentLabel)
    /**
     * The strike-through is set once when the holder is created. Assigning paintFlags replaces any
     * other paint flags the view had.
     */
    private val oldPriceTv: TextView = root.findViewById<TextView>(R.id.oldPriceTextView).apply { paintFlags = Paint.STRIKE_THRU_TEXT_FLAG }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService

        titleTv.text = bookingService.title

        // Null and empty image strings both count as absent and hide the image view.
        val imageExists = !bookingService.image.isNullOrEmpty()
        imageIv.setVisible(imageExists)
        if (imageExists) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }

        discountPercentTv.setVisible(bookingService.isDiscounted)
        oldPriceTv.setVisible(bookingService.isDiscounted)
        if (bookingService.isDiscounted) {
            // The current currency's id picks one percent from the map that
            // calculateDiscountPercent returns.
            val percent = bookingService.calculateDiscountPercent()[menuController.currency.id]
            // With PERCENT_FORMAT, a percent of 12.5 becomes "-13%".
            discountPercentTv.text = "-${PERCENT_FORMAT.format(percent)}%"
            // The old price comes from the raw prices, while formattedPrice uses
            // calculateFinalPrices.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    /**
     * Recomputed on every read from the stored service and the current currency, so it follows a
     * currency change without a rebind.
     */
    protected val formattedPrice: String
        get() = getBookingServiceFormattedPrice(menuController.currency, bookingService.calculateFinalPrices())

    protected val formattedDuration: String
        get() = getBookingServiceDuration(root.context, bookingService.duration)

    companion object {
        // The pattern "0" drops decimals. HALF_UP rounds halves away from zero, so 24.5 shows as
        // 25 instead of the default half-even 24.
        private val PERCENT_FORMAT = DecimalFormat("0").apply { roundingMode = RoundingMode.HALF_UP }
    }
}
