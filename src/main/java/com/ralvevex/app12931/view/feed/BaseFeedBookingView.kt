/*
 * Binds a booking entry of the feed to its card: the base binding runs first, then the photo, the
 * description, the price and duration, and the book-now control. init looks up the child views
 * once, so it must run before bindModel reads those lateinit fields. Subclasses lay out the price
 * and duration and set up the book-now button. Clicks go through the menu controller's navigation,
 * either to the booking calendar or to a full-screen image.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.NewsPostBooking

abstract class BaseFeedBookingView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var photoView: ImageView
    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var bookNowView: TextView
    /**
     * This is nullable because the layout may not contain this id, and every use of it is a safe
     * call.
     */
    protected var mediaContainer: CardView? = null

    override fun init() {
        super.init()
        this.photoView = findViewById(R.id.photo)
        this.serviceDescriptionView = findViewById(R.id.service_description)
        this.bookNowView = findViewById(R.id.book_now)
        this.mediaContainer = findViewById(R.id.media_container)
    }

    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)

    protected abstract fun initBookNowButton()

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBookNowButton()
        // This throws if the model has no booking, so only booking entries can be bound here.
        val booking = model.booking!!
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(photoView, booking.imageName, R.drawable.image_placeholder) { success ->
            if (!success) {
                mediaContainer?.visibility = GONE
            }
        }
        serviceDescriptionView.text = booking.description
        setPriceDurationValues(booking)
        // A deleted service keeps its card but loses the booking button. Both branches assign, so
        // the state left by an earlier bind is overwritten.
        if (model.booking?.isDeleted() == true) { //If service was removed
            bookNowView.visibility = GONE
        } else {
            bookNowView.visibility = VISIBLE
        }
        bookNowView.setOnClickListener {
            menuController.navigationController.goBookingCalendar(booking.appointmentId!!,
                    "", model.description ?: "", ArrayList())
        }
        photoView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(photoView,
                    booking.imageName!!)
        }
    }
}
