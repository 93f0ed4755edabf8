/*
 * Event details screen in the substance style. On top of the base details screen it shows the date
 * and address, adds share and map actions, and paints the attend button in the brand colour for
 * the current subscription state. The first render and later subscribe results both go through the
 * same two painting methods, so the button looks the same however its state was reached.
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
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.preventMultipleClick
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val dateView: TextView by view(R.id.date)
    private val containerShare: LinearLayout by view(R.id.container_share)
    private val containerLocation: LinearLayout by view(R.id.container_location)

    companion object {
        // The id travels in the fragment arguments, which are kept when the fragment is recreated,
        // and is stored under EXTRA_EVENT_ID.
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            return SubstanceEventDetailsFragment().apply {
                arguments = Bundle().apply { putLong(EXTRA_EVENT_ID, eventId) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before super, so the substance toolbar is wired to the shared toolbar before the
        // base view setup runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = getDefaultDate(event.startDate)
        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // The outline is brand-coloured in both states. Only the fill, icon and text change below.
        containerAttendLl.colorizeBackgroundStroke(menuController.brandColor)
        // Paints the first state by reusing the subscribe callbacks: isSubscribed true gives the
        // brand-filled ATTENDING look, false gives the white ATTEND look.
        if (event.isSubscribed) onSubscribeSuccess() else onUnSubscribeSuccess()
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener {
            // Guards against double taps before the share flow starts.
            containerShare.preventMultipleClick()
            presenter.shareEvent(this, event)
        }
        containerLocation.setOnClickListener {
            containerLocation.preventMultipleClick()
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Shared painter for both attend states. It sets the container fill, the icon, the label and
     * the label colour in one place.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int,
                                   @StringRes textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    override fun onSubscribeSuccess() {
        // Attending: brand fill with white text and the attended icon.
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE)
    }

    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_substance_attend, R.string.ATTEND, brandColor)
        // Tinted after initAttendTextView sets the icon, so the brand tint applies to the new
        // drawable.
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_event_details_substance
}
