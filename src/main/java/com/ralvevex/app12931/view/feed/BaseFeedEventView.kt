/*
 * Fills a feed card for an event entry with its description, its image and click handlers that
 * open the event details, a map of its location or the image full screen. init looks up the child
 * views after the superclass setup, and bindModel writes to those lateinit fields, so it must run
 * after init. Subclasses supply the placeholder drawable and set up the details button.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.maps.MapActivity
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView : BaseFeedView {

    protected lateinit var imageView: ImageView

    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initDetailsButton()

        // Throws if the entry has no event model, so only event entries may be bound to this view.
        val eventModel = model.eventModel!!

        descriptionView.text = eventModel.description
        // With an image name the picture crops to fill the frame. A null or empty name falls back
        // to fit-center, so the placeholder shows whole.
        imageView.scaleType = if (!eventModel.image.isNullOrEmpty()) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.FIT_CENTER
        }
        menuController.imageDownloader
            .downloadArtyGeekImage(imageView, eventModel.image, getPlaceholderId())

        // The listeners capture this bind's eventModel and are replaced on every bind, so a reused
        // view opens the current event.
        detailsButton.setOnClickListener {
            menuController.navigationController.goEventDetails(eventModel.id)
        }

        locationView.setOnClickListener {
            MapActivity.showLocation(context, eventModel.location)
        }

        // Reads the inherited feedModel when clicked, not the bound parameter. Nothing happens if
        // it yields no first file name.
        imageView.setOnClickListener {
            feedModel.firstFileName()?.let { imageName ->
                menuController.navigationController.goImageFullScreen(imageView, imageName)
            }
        }
    }

    protected abstract fun getPlaceholderId(): Int

    abstract fun initDetailsButton()
}
