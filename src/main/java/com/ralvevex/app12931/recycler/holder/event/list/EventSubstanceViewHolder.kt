/*
 * Binds a styled event row with a combined date and address line, an attend button and a finished
 * marker. bind picks the attend button's look from isSubscribed. It decides what is visible from
 * canSubscribe, isSubscribed and the event dates compared with the current time. initListeners
 * sends share, location and attend clicks to the adapter's listeners. An attend click passes the
 * event id and the opposite of the current subscription state.
 */
package com.ralvevex.app12931.recycler.holder.event.list

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.preventMultipleClick
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(itemView: View,
                               menuController: MenuController,
                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) : BaseEventViewHolder(itemView,
        menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv = itemView.findViewById<ImageView>(R.id.share)
    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)
        // Joda's pattern "MMM dd" gives, for example, "Mar 05, " followed by the address, so
        // locationView holds both values.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
        // A subscribed event gets the filled gradient background with white text. Any other event
        // gets the stroke-only background with the primary substance text colour.
        if (event.isSubscribed) {
            val bg = itemView.resources.substanceButtonBg(menuController.brandGradient)
            initViews(bg, R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            val bg = itemView.resources.substanceButtonStrokeBg(menuController.brandGradient)
            initViews(bg, R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }
        // Finished: past the end date, or a day past the start when no end date is set
        val finishedCond = event.endDate.let {
            // && binds tighter than ||. With no end date and a start of yesterday at 10:00, a
            // check today at 11:00 computes today 10:00, which is before now, so the event counts
            // as finished.
            it != null && it.isBefore(LocalDateTime.now()) || it == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        }
        // Shown only when exactly one of canSubscribe and isSubscribed is true and the event is
        // not finished. For example, canSubscribe=true with isSubscribed=true hides the button.
        containerAttendLl.setVisible((event.canSubscribe && event.isSubscribed.not() || event.canSubscribe.not() && event.isSubscribed) && finishedCond.not())
        // containerFinished comes from the base holder and is shown exactly when the attend
        // button's finished check holds.
        containerFinished.setVisible(finishedCond)
    }

    /**
     * Sets all four attend attributes together, so both bind branches overwrite everything a
     * recycled row might still show.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, @ColorInt attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            it.preventMultipleClick()
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        // Here the location click target is locationView itself, the text holding the date and
        // address.
        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            it.preventMultipleClick()
            onEventLocationClickListener.onEventLocationClick(event)
        }
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The second argument is the requested new state. For example, a subscribed event
            // sends false.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, event.isSubscribed.not())
        }
    }
}
