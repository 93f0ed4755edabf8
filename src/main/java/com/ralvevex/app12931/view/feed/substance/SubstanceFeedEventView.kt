/*
 * Substance-style event feed item: it uses the substance placeholder drawable, looks up a
 * time-and-place label after the inherited init, fills that label on each bind, and paints the
 * details button with the brand gradient.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.getDefaultDate
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes
    override fun getPlaceholderId(): Int {
            return R.drawable.ic_substance_placeholder
        }

    override fun getLayoutId() = R.layout.feed_event_substance_layout

    private lateinit var timePlaceView: TextView

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Every model bound here must carry an eventModel, or the !! throws. The label reads
        // "<start date>, <address>", with the date formatted by getDefaultDate.
        val eventModel = model.eventModel!!
        timePlaceView.text = "${getDefaultDate(eventModel.startDate)}, ${eventModel.location.address}"
    }

    override fun initDetailsButton() {
        detailsButton.background = substanceButtonBg(detailsButton.resources, menuController.brandGradient)
    }
}
