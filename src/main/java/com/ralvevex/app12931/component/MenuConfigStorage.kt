/*
 * Contract for keeping a MenuConfig and looking up its navigation items by id or by menu type.
 */
package com.ralvevex.app12931.component

import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.menu.MenuConfig

interface MenuConfigStorage {

    val menuConfig: MenuConfig

    val navigationItems: List<NavigationItem>

    fun isValid(): Boolean

    fun store(menuConfig: MenuConfig)

    fun findNavigationItemTitleById(itemId: Int): String

    /**
     * The result is nullable, so callers must handle a null id.
     */
    fun findNavigationItemId(type: NavigationItem.MenuType): Int?

    fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String

    fun disposeCache()
}
