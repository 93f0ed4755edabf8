/*
 * Builds the branded navigation drawer for an activity that is also its MenuController. It styles
 * and sizes the drawer container, inflates the drawer content into it, and wires the profile
 * header, hide icon and log-out controls, plus the activity's settings and log-out buttons. Menu
 * entries come from the configured navigation items: each gets an icon chosen by its menu type and
 * a runnable from the navigation controller, and all go to a DrawerAdapter. The adapter and views
 * are wrapped in a SubstanceNavigationDrawerState, which is refreshed once before it is returned.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.DrawerItem
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.brandgradient.colors
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app12931.util.dp2px
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app12931.view.substance.SubstanceDrawerUserProfileView

import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    /**
     * The activity is cast to MenuController, so an activity that does not implement it throws
     * ClassCastException.
     */
    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, drawerContainer: LinearLayout, fragmentContainer: View): BaseNavigationDrawerState {
        return init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity, menuController: MenuController, drawer: AnimationSpeedDrawerLayout, drawerContainer: LinearLayout, fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")
        val drawerContainerResources = drawerContainer.resources

        drawerContainer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            menuController.brandGradient.colors())

        // The cast requires drawerContainer to be a direct child of the
        // AnimationSpeedDrawerLayout. The width and the negative 64 dp start margin only take
        // effect once the params are assigned back.
        val drawerContainerLayoutParams = drawerContainer.layoutParams
                as AnimationSpeedDrawerLayout.LayoutParams
        drawerContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        drawerContainerLayoutParams.marginStart = -dp2px(drawerContainerResources, 64f)
        drawerContainer.layoutParams = drawerContainerLayoutParams

        // Scales the content behind the drawer while it slides open
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            // Content scale grows linearly from 1.0 when closed to 1.03 when fully open; at
            // slideOffset 0.5 it is 1 + 0.5 × 0.03 = 1.015. The keyboard is hidden on every slide
            // callback, not only when opening starts.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val scale = 1f - slideOffset * (1f - 1.03f)
                with(fragmentContainer) {
                    scaleX = scale
                    scaleY = scale
                }
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()

        val context: Context = activity

        // Given a root and attachToRoot true, inflate returns drawerContainer itself, so lookups
        // on drawerAppMenuContent and drawerContainer search the same tree.
        val drawerAppMenuContent = LayoutInflater.from(context)
            .inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)

        val userProfileView = drawerAppMenuContent.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        // When profiles are unavailable, the header keeps its layout-defined visibility and gets
        // no click handler.
        if (menuController.menuConfigStorage.menuConfig.isProfileAvailable) {
            userProfileView.visibility = View.VISIBLE
            userProfileView.setMenuController(menuController)
            userProfileView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The !! is evaluated at click time and throws NullPointerException if no
                    // MY_ACCOUNT navigation item is configured.
                    menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT,
                            menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!, true).run()
                }
            })
        }

        val logOutButton = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOutButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            }
        })

        val recyclerView = drawerAppMenuContent
                .findViewById<RecyclerView>(R.id.navigation_recycler)
        recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        val drawerItems = mutableListOf<DrawerItem>()
        val navigationItems = menuController.menuConfigStorage.navigationItems
        val menuTemplate = menuController.menuTemplate
        // Icons are picked by MenuType ordinal, so this order must follow the enum's declaration
        // order. A type at ordinal 2 gets drawerMyProfileIcon, and an ordinal of 11 or more throws
        // ArrayIndexOutOfBoundsException.
        val drawableResArray = arrayOf(
                menuTemplate.drawerFeedIcon,
                menuTemplate.drawerShopIcon,
                menuTemplate.drawerMyProfileIcon,
                menuTemplate.drawerAboutIcon,
                menuTemplate.drawerGalleryIcon,
                menuTemplate.drawerChatIcon,
                menuTemplate.drawerMySettingsIcon,
                menuTemplate.drawerBookingIcon,
                menuTemplate.drawerEventIcon,
                menuTemplate.drawerTourIcon,
                menuTemplate.drawerAddonIcon)

        // When an app id is stored, a back-to-admin entry goes first. It has no menu type and -1
        // for both id and counter, and its runnable disposes the menu cache before finishing the
        // activity.
        if (menuController.appIdStorage.isStored) {
            val drawableResId = menuTemplate.drawerBackToAdminIcon
            val title = drawerContainerResources.getString(R.string.BACK_TO_ADMIN)
            val runnable = object : Runnable {
                override fun run() {
                    menuController.disposeCache()
                    activity.finish()
                }
            }
            drawerItems.add(DrawerItem(drawableResId, title, null, -1, -1, runnable))
        }
        for (navigationItem in navigationItems) {
            val (type, title, id) = navigationItem
            when (type) {
                // Settings and account are left out of the list because the settings button and
                // the profile header reach them instead.
                NavigationItem.MenuType.MY_SETTINGS, NavigationItem.MenuType.MY_ACCOUNT -> Unit
                else -> {
                    val drawableResId = drawableResArray[type.ordinal]
                    // Every entry is given the counter value read at this point.
                    val counter = menuController.unreadMessagesConfig.getUnreadCounter()
                    val runnable = menuController.navigationController.getDrawerRunnables(type, id, true)
                    drawerItems.add(DrawerItem(drawableResId, title, type, id, counter, runnable))
                }
            }
        }

        val adapter = DrawerAdapter(drawerItems, menuController)
        recyclerView.adapter = adapter

        val drawerHideIcon = drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon)
        drawerHideIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                drawer.closeDrawer(Gravity.START)
            }
        })

        // The settings and log-out buttons here are looked up on the activity rather than the
        // drawer container. The settings button is hidden when no MY_SETTINGS item exists, and the
        // captured settingsId is non-null inside the listener.
        val settingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
        val settingsId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        if (settingsId == null) {
            settingsButton.visibility = View.GONE
        } else {
            settingsButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Timber.d("onSettingsClick")
                    menuController.navigationController
                            .getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true)
                            .run()
                }
            })
        }

        // This handler closes the drawer first, then logs out and returns to the home page, in
        // that order.
        val logOutButtonActivity = activity.findViewById<FrameLayout>(R.id.log_out_button)
        logOutButtonActivity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onLogoutClick")
                drawer.closeDrawer(Gravity.START)
                menuController.navigationController.goLogOut()
                menuController.navigationController.goHomePage()
            }
        })

        // Refreshing here syncs the profile header and log-out visibility with the stored account
        // before the state is returned.
        val state = SubstanceNavigationDrawerState(adapter, userProfileView, logOutButton, menuController)
        state.refreshUserProfile()
        return state
    }
}
