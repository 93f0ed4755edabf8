package com.ralvevex.app12931.model

import com.ralvevex.app12931.model.settings.NavigationItem

/**
 * One row of the side menu. Rows that are not navigation items (back to admin) have a null type.
 */
class DrawerItem(
        icon: Int?,
        val title: String,
        menuType: NavigationItem.MenuType?,
        val itemId: Int?,
        unreadMessagesBadge: Int,
        runnable: Runnable
) {
    val iconId: Int? = icon
    val type: NavigationItem.MenuType? = menuType
    var counter: Int = unreadMessagesBadge
    val onClickedListener: Runnable = runnable
}
