/*
 * Blueberry booking feed row with its own layout. It shows the service's duration and price
 * together in one text view and paints the book-now button in the brand colour from
 * menuController.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app12931.model.feed.NewsPostBooking
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedBookingView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_booking_blueberry_layout

    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        // The base setup runs first, and then this looks up the combined view so
        // setPriceDurationValues can fill it.
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    /** "duration/price", or only the duration when the service has no price. */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both duration and prices must be non-null here; the !! operators throw otherwise.
        var serviceDurationWithMoney = getBookingServiceDuration(context, bookingModel.duration!!)
        // An empty price list gives an empty string, so only the duration is shown. For example, a
        // duration "30 min" and a price "10 USD" show "30 min/10 USD".
        val formattedProductPrice = if (bookingModel.prices!!.isNotEmpty()) getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else ""
        if (formattedProductPrice.isNotEmpty()) {
            serviceDurationWithMoney += "/$formattedProductPrice"
        }
        serviceDurationMoneyView.text = serviceDurationWithMoney
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }
}
