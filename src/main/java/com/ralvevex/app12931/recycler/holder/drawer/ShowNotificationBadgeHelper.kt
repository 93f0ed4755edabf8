/*
 * Shows or hides a drawer item's badge and, only when it is shown, sets its count and colours.
 */
package com.ralvevex.app12931.recycler.holder.drawer

import com.ralvevex.app12931.model.DrawerItem
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.util.extension.android.isVisible
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(
    item: DrawerItem,
    brandColor: Int,
    textColor: Int,
    notificationBadgeView: NotificationBadgeView
) {
    val counter = item.counter
    // True only for CHAT items with a positive counter, so a counter of 0 or below, or any other
    // type, hides the badge.
    notificationBadgeView setVisible (item.type === NavigationItem.MenuType.CHAT && counter > 0)
    if (notificationBadgeView.isVisible) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
