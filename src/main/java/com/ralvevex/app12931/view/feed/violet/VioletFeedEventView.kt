/*
 * Violet-styled event card that supplies its layout and placeholder drawable. After the base setup
 * it finds the day, month-year and location views. On each bind it fills them from the event's
 * start date and location, and the details button is tinted with the brand color.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.view.feed.BaseFeedEventView

class VioletFeedEventView : BaseFeedEventView {

    @DrawableRes
    override fun getPlaceholderId(): Int = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int =
        R.layout.feed_event_violet_layout

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    /**
     * model.eventModel must be non-null. The day view gets the day-of-month text, so day 5 shows
     * "5". The second view gets the locale's short month name, a space, then the year.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        val eventModel = model.eventModel!!
        dayView.text = eventModel.startDate.dayOfMonth().asText
        monthYearView.text = "${eventModel.startDate.monthOfYear().asShortText} ${eventModel.startDate.year}"
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }
}
