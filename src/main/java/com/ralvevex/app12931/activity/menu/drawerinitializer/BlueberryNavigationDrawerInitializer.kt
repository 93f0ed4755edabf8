/*
 * Builds the side menu for an activity that also acts as a MenuController. It turns off the
 * DrawerLayout's own gestures, fills a RecyclerView with entries built from the menu template's
 * icons and the stored navigation items, and wires up the hide, settings and logout views. An
 * optional back-to-admin entry comes first, followed by every navigation item except MY_SETTINGS.
 * MY_SETTINGS instead gets its own container, which is hidden when no such item is stored. The
 * returned BlueberryNavigationDrawerState holds the adapter and the logout view, and it is
 * refreshed once before it is returned.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.DrawerItem
import com.ralvevex.app12931.model.settings.NavigationItem.MenuType
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        // The cast throws ClassCastException when the activity does not implement MenuController.
        return initNavigationDrawer(activity, (activity as MenuController), drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity, menuController: MenuController, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val menuTemplate = menuController.menuTemplate
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START) //prevent gestures by DrawerLayout lib
        drawer.resetAnimationDuration()

        val navigationRecycler = activity.findViewById<RecyclerView>(R.id.navigation_recycler)
        navigationRecycler.setHasFixedSize(true)
        navigationRecycler.layoutManager = LinearLayoutManager(activity)
        navigationRecycler.verticalScrollbarPosition = getScrollBarPosition(activity)

        menuTemplate.getItemDecorations(activity)
                .forEach { navigationRecycler.addItemDecoration(it) }

        // indexed by MenuType ordinal
        val menuIcons = arrayOf((menuTemplate).drawerFeedIcon,
                (menuTemplate).drawerShopIcon,
                (menuTemplate).drawerMyProfileIcon,
                (menuTemplate).drawerAboutIcon,
                (menuTemplate).drawerGalleryIcon,
                (menuTemplate).drawerChatIcon,
                (menuTemplate).drawerMySettingsIcon,
                (menuTemplate).drawerBookingIcon,
                (menuTemplate).drawerEventIcon,
                (menuTemplate).drawerTourIcon,
                (menuTemplate).drawerAddonIcon)
        // The list order is the display order, so the back-to-admin entry has to be added before
        // the navigation items.
        val menuTitles = ArrayList<DrawerItem>()
        if (menuController.appIdStorage.isStored) {
            // This entry has no MenuType, and both its id and its counter are -1. Its click clears
            // the controller's cache and then finishes the activity.
            menuTitles.add(DrawerItem(
                    (menuTemplate).drawerBackToAdminIcon,
                    activity.getString(R.string.BACK_TO_ADMIN),
                    null,
                    -1,
                    -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }

        menuController.menuConfigStorage.navigationItems
                .forEach { (menuItemType, title, menuItemId) ->
                    if (menuItemType != MenuType.MY_SETTINGS){
                        // The icon array has 11 entries, so a MenuType whose ordinal is 11 or
                        // higher would throw ArrayIndexOutOfBoundsException here.
                        val icon = menuIcons[menuItemType.ordinal]
                        // The counter is read again for each item, and every entry gets the value
                        // current at the time it is built.
                        val unreadCounter = menuController.unreadMessagesConfig.getUnreadCounter()
                        val click = menuController.navigationController.getDrawerRunnables(menuItemType, menuItemId, true)
                        menuTitles.add(DrawerItem(icon, title, menuItemType, menuItemId, unreadCounter, click))
                    }
                }
        // The adapter gets the finished list, so any entry added after this line would not be
        // shown.
        val drawerAdapter = DrawerAdapter(menuTitles, menuController)
        navigationRecycler.adapter = drawerAdapter


        activity.findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener { slidingRoot.closeMenu() }

        val settingsContainer = activity.findViewById<LinearLayout>(R.id.settings_container)
        val settingsMenuId = menuController.menuConfigStorage.findNavigationItemId(MenuType.MY_SETTINGS)
        // A null id means no MY_SETTINGS item is configured, so its container is removed from the
        // layout instead of being given a click action.
        if (settingsMenuId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener {
                Timber.d("onSettingsClick")
                // The runnable is fetched again on every click rather than being captured once at
                // setup.
                menuController.navigationController.getDrawerRunnables(
                    MenuType.MY_SETTINGS, settingsMenuId, true
                ).run()
            }
        }

        val logoutContainer = activity.findViewById<LinearLayout>(R.id.logout_container)
        // Logout closes the sliding menu first, then logs out and only then navigates to the home
        // page.
        logoutContainer.setOnClickListener {
            Timber.d("onLogoutClick")
            slidingRoot.closeMenu()
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        val drawerState = BlueberryNavigationDrawerState(drawerAdapter, logoutContainer, menuController)
        // Calling this here makes the logout view's visibility match the account state before the
        // caller receives the state.
        drawerState.refreshUserProfile()
        return drawerState
    }

    /**
     * Returns the right edge for right-to-left layouts and the left edge otherwise, so the
     * scrollbar always sits on the start side.
     */
    private fun getScrollBarPosition(activity: Activity): Int {
        val configuration = activity.resources.configuration
        return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            View.SCROLLBAR_POSITION_RIGHT
        else
            View.SCROLLBAR_POSITION_LEFT
    }

}
