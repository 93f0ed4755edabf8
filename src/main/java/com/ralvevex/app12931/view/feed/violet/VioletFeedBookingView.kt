/*
 * Violet-styled booking card. It supplies its own layout and finds the duration and price text
 * views after the base setup. It tints the book-now button with the menu's brand color and fills
 * duration and price from a NewsPostBooking.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.NewsPostBooking
import com.ralvevex.app12931.util.getBookingServiceFormattedPrice
import com.ralvevex.app12931.view.feed.BaseFeedBookingView

class VioletFeedBookingView : BaseFeedBookingView {

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun getLayoutId(): Int =
        R.layout.feed_booking_violet_layout

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * Calls super first so the base setup runs before these lookups. Both ids must exist in the
     * violet booking layout.
     */
    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        // prices must be non-null. An empty list shows the native currency symbol followed by 0,
        // so a symbolNative of "$" gives "$0".
        priceView.text = if (bookingModel.prices!!.isNotEmpty())
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        else
            "${menuController.currency.symbolNative}${0}"
    }
}
