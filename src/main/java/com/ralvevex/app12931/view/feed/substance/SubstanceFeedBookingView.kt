/*
 * Substance-style booking feed item: it looks up one combined duration and price label, fills it
 * from the booking model, and gives the book-now button a background built from the brand
 * gradient.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.NewsPostBooking
import com.ralvevex.app12931.util.getBookingServiceDuration
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedBookingView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_booking_substance_layout

    private lateinit var serviceDurationMoneyView: TextView

    /**
     * serviceDurationMoneyView is lateinit and only assigned here, so init must run before
     * setPriceDurationValues or reading the field throws.
     */
    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both duration and prices must be non-null here, since the !! operators throw otherwise;
        // an empty price list leaves the price part out.
        var serviceDurationWithMoney = getBookingServiceDuration(context, bookingModel.duration!!)
        val formattedProductPrice = if (bookingModel.prices!!.isNotEmpty()) getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else ""
        // If the duration text is "30 min" and the formatted price is "$20", the label reads "30
        // min/$20"; with no price it is just "30 min", with no trailing slash.
        if (formattedProductPrice.isNotEmpty()) {
            serviceDurationWithMoney += "/$formattedProductPrice"
        }
        serviceDurationMoneyView.text = serviceDurationWithMoney
    }

    override fun initBookNowButton() {
        bookNowView.background = substanceButtonBg(bookNowView.resources, menuController.brandGradient)
    }
}
