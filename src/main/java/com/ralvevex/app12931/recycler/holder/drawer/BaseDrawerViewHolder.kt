/*
 * Base holder for drawer rows: bind sets the title, sends row clicks to the item's listener and
 * lets showNotificationBadgeIfNeed style the badge with colours the subclass supplies.
 */
package com.ralvevex.app12931.recycler.holder.drawer

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.DrawerItem
import com.ralvevex.app12931.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {
    private val drawerItemView = itemView.findViewById<TextView>(R.id.item_text)
    private val notificationBadgeView = itemView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        // The subclass's backgroundColor fills the helper's brandColor slot, so the badge fill
        // always matches the row background.
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, getTextColor(), notificationBadgeView)
        drawerItemView.text = drawerItem.title
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract val backgroundColor: Int
    abstract fun getTextColor(): Int
}
