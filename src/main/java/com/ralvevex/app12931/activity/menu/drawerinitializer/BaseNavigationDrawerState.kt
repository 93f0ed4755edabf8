/*
 * Shared base for navigation drawer states, holding the drawer's item adapter and the log-out
 * view. Subclasses decide how to refresh the user profile and when to show log-out.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?,
                                         private val logOutView: View) {
    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        // Does nothing when no adapter was given.
        adapter?.updateItemCounter(itemType, counter)
    }

    abstract fun refreshUserProfile()
}
