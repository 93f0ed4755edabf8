/*
 * Blueberry event feed row with its own layout and placeholder image. After the base binding, one
 * text view shows the event's start date and address, and the details button takes the brand
 * colour.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.getDefaultDate

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedEventView

class BlueberryFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedEventView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_event_blueberry_layout

    @DrawableRes
    override fun getPlaceholderId(): Int = R.drawable.ic_blueberry_placeholder

    private lateinit var timePlaceView: TextView

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // An event row needs an event model; a null one throws here. The text reads "date,
        // address".
        val eventModel = model.eventModel!!
        timePlaceView.text = "${getDefaultDate(eventModel.startDate)}, ${eventModel.location.address}"
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }
}
