/*
 * Blueberry-styled event details screen layered on the base details fragment. It configures the
 * toolbar and status bar before the base setup, then adds the formatted start date and address.
 * The attend button is painted in the brand colour according to the subscription state, and the
 * share and location containers get click handlers. The subscribe and unsubscribe callbacks
 * repaint the button into the same two states that initViews chooses, so the two paths must stay
 * in step.
 */
package com.ralvevex.app12931.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.maps.MapActivity
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.getDefaultDate
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.preventMultipleClick
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    private val statusBar: View by view(R.id.blueberry_status_bar)
    private val dateView: TextView by view(R.id.date)

    private val containerShare: LinearLayout by view(R.id.container_share)
    private val containerLocation: LinearLayout by view(R.id.container_location)

    companion object {
        // The event id travels in the fragment arguments under this key, so it survives fragment
        // recreation.
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            return BlueberryEventDetailsFragment().apply {
                val arguments = Bundle()
                arguments.putLong("EXTRA_EVENT_ID", eventId)
                this.arguments = arguments
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before super.onViewCreated so toolbar and status bar styling is in place before
        // base setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = getDefaultDate(event.startDate)
        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        val brandColor = menuController.brandColor
        // The stroke is brand-coloured in both states; only the fill, icon and text colours switch
        // below.
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        // Subscribed shows a brand fill with white text. Otherwise the fill is white, the text is
        // in the brand colour and the icon is tinted.
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Tinting must follow initAttendTextView, which installs a new drawable; tinting
            // earlier would apply to the replaced one.
            val drawable = attendIconIv.drawable
            drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            containerShare.preventMultipleClick()
            presenter.shareEvent(this, event)
        }
        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            containerLocation.preventMultipleClick()
            // context!! throws if the fragment is no longer attached when the click is delivered.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Shared by initViews and both subscription callbacks, so every attend-button state is painted
     * through this one path.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int,
                                   @StringRes textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        // Like the location click, this throws if the fragment has no context at the time of the
        // call.
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    /**
     * Mirrors the subscribed branch of initViews. The stroke is not reset here because initViews
     * already set it.
     */
    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Mirrors the unsubscribed branch of initViews, including re-tinting the freshly set icon.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        val drawable = attendIconIv.drawable
        drawable.colorizeDrawable(brandColor)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_event_details_blueberry
}
