/*
 * Event list row that adds an attend toggle on top of EventFinishedBlueberryViewHolder: bind
 * styles the toggle from the subscription state and decides whether it is shown, and initListeners
 * reports toggle clicks to onEventAttendItemClickListener.
 */
package com.ralvevex.app12931.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.event.Event
import com.ralvevex.app12931.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setVisible
import timber.log.Timber

class EventDefaultBlueberryViewHolder(itemView: View,
                                      menuController: MenuController,
                                      onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                      private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                      onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener,
        onEventLocationClickListener) {

    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)

        val brandColor = menuController.brandColor
        // The outline is always the brand colour, and only the fill, icon, label and label colour
        // change with the state.
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // Subscribed rows get a brand-coloured fill with white ATTENDING text, and all other rows
        // get a white fill with brand-coloured ATTEND text.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // The tint must come after initViews, because initViews replaces the icon drawable and
            // an earlier tint would be lost.
            val drawable = attendIconIv.drawable
            colorizeDrawable(drawable, brandColor)
        }

        // Shown when exactly one of canSubscribe and isSubscribed is true: canSubscribe=true with
        // isSubscribed=false shows it, and both true or both false hide it.
        containerAttendLl setVisible (event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)
    }

    /**
     * Applies one state's fill, icon, label and label colour to the toggle.
     */
    private fun initViews(
        attendShapeColor: Int,
        @DrawableRes attendIcon: Int,
        @StringRes attendText: Int,
        attendTextColor: Int
    ) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // Requests the opposite of the state at bind time, for example isSubscribed=true sends
            // false. The lambda captures the event bound here, so rebinding replaces it.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
