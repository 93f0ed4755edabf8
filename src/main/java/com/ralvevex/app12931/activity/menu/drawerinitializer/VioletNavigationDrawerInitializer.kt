/*
 * Builds the violet-style navigation drawer inside the given container. It inflates the drawer
 * layout, widens the container, fills a RecyclerView from the menu configuration, and wires the
 * close, logout and settings buttons. The hosting activity must implement MenuController, which
 * supplies the template, storages, brand color and navigation runnables. Drawer slide events pass
 * the offset and bend direction to an AnimationController, which also holds the list's layout
 * manager and the two locked buttons. All setup runs in the constructor; prepareState is then
 * called separately to build the state object for the logout view.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.DrawerItem
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.template.violet.VioletMenuTemplate
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app12931.util.dp2px
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.inflateAndAttach
import com.ralvevex.app12931.util.extension.android.isRtl
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.animation.BendDirection
import com.ralvevex.app12931.view.animation.WaveBackgroundView
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout

import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {

    internal val menuController: MenuController
    private val template: VioletMenuTemplate

    private val hideDrawerBtn: ImageView
    private val logoutBtn: View
    private val settingsBtn: TextView
    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController

    init {
        // Inflation must come first, because every findViewById below searches this freshly
        // attached layout.
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        // Both casts throw ClassCastException if the activity is not a MenuController or its
        // template is not a VioletMenuTemplate.
        menuController = activity as MenuController
        template = menuController.menuTemplate as VioletMenuTemplate

        hideDrawerBtn = drawerContainer.findViewById(R.id.drawer_hide_icon) as ImageView
        logoutBtn = drawerContainer.findViewById(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById(R.id.settingsButton) as TextView
        linearLayoutManager = LinearLayoutManager(activity)
        // The logout and settings views are passed to the animation controller along with the list
        // items.
        val lockedDrawerItems = listOf(logoutBtn, settingsBtn)
        animationController = AnimationController(linearLayoutManager,
                                                  lockedDrawerItems,
                                                  drawerContainer.findViewById(R.id.waveBackground) as WaveBackgroundView,
                                                  activity.isRtl)
        setupDrawerView()
        setupFragmentContainerParallax()
        // This must run after the layout manager is created above, because the RecyclerView is
        // given that same instance.
        setupDrawerItems()
        setupSpecialButtons()
        // MY_SETTINGS is left out of the list in setupDrawerItems and appears only as this
        // standalone button.
        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)
        drawerContainer.findViewById<View>(R.id.toolbar).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * Uses the first configured item of the given type, and a click runs its drawer runnable. If
     * no item matches, the button is hidden; for example, a config without MY_SETTINGS hides the
     * settings button.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        menuController.menuConfigStorage.navigationItems
                .firstOrNull { it.type == menuType }
                ?.let {
                    navigationItem -> button.setOnClickListener {
                        menuController.navigationController.getDrawerRunnables(navigationItem.type,
                                                                                   navigationItem.itemId,
                                                                                   true).run()
                    }
                } ?: button.setVisible(false)
    }

    /**
     * Creates the state with no adapter, then calls refreshUserProfile at once so the logout
     * view's visibility matches the current account.
     */
    fun prepareState(): VioletNavigationDrawerState {
        val state = VioletNavigationDrawerState(null,
                                               drawerContainer.findViewById(R.id.log_out_button),
                                                menuController)
        state.refreshUserProfile()
        return state
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(Gravity.START) }
        logoutBtn.setOnClickListener {
            // Closes the drawer, logs out, then navigates to the home page, in that order.
            drawer.closeDrawer(Gravity.START)
            val navigationController = menuController.navigationController
            navigationController.goLogOut()
            navigationController.goHomePage()
        }
    }

    private fun setupDrawerItems() {
        val menuDrawerItems = menuController.menuConfigStorage.navigationItems
        // Settings has its own button, so it is filtered out of the list to avoid showing it
        // twice.
        val unsupportedFeatures = setOf(NavigationItem.MenuType.MY_SETTINGS)

        val drawerItems = arrayListOf<DrawerItem>()

        // When an app id is stored, a back-to-admin entry goes first. It has no menu type and -1
        // for both id and badge, and tapping it clears the cache and finishes the activity.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(DrawerItem(template.drawerBackToAdminIcon,
                                       drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                                       menuType = null,
                                       itemId = -1,
                                       unreadMessagesBadge = -1,
                                       runnable = Runnable {
                                           menuController.disposeCache()
                                           activity.finish()
                                       }))
        }

        // The other items keep their config order. Each one gets the same unread counter value,
        // read once here, plus its own template icon and navigation runnable.
        drawerItems.addAll(menuDrawerItems
                .filterNot {
                    unsupportedFeatures.contains(it.type)
                }
                .map {
                    navigationItem -> DrawerItem(icon = getDrawerIcon(navigationItem.type),
                                                 title = navigationItem.name,
                                                 menuType = navigationItem.type,
                                                 itemId = navigationItem.itemId,
                                                 unreadMessagesBadge = menuController.unreadMessagesConfig.unreadCounter,
                                                 runnable = menuController.navigationController.getDrawerRunnables(navigationItem.type,
                                                                                                                        navigationItem.itemId,
                                                                                                                        true))
                })

        drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler).let { recyclerView ->
            recyclerView.setHasFixedSize(true) // use this setting to improve performance
            // This layout manager is the same instance the AnimationController received.
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = DrawerAdapter(drawerItems, menuController)
        }
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {

            override fun onDrawerSlide(drawerView: View, offset: Float) {
                // START is chosen while the drawer still counts as open (it is sliding shut); END
                // is chosen while it is opening.
                animationController.bendDirection = if (drawer.isDrawerOpen(Gravity.START)) {
                    BendDirection.START
                } else {
                    BendDirection.END
                }
                animationController.drawerOffset = offset
                Timber.d("current offset- $offset")
                // Runs on every slide step, so the keyboard is dismissed as soon as the drawer
                // starts moving.
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Sets the offset to exactly 1.0 once the drawer is fully open, even if the last
                // slide callback reported a smaller value.
                animationController.drawerOffset = 1.0f
            }
        })
    }

    private fun setupDrawerView() {
        // This cast requires the container to be a direct child of an AnimationSpeedDrawerLayout.
        val layoutParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Makes the drawer full width with a negative start margin of 64dp, converted to pixels
        // for the current density.
        layoutParams.marginStart = -drawerContainer.resources.dp2px(64f)
        drawerContainer.layoutParams = layoutParams
        drawer.setAnimationDuration(400)
    }

    @DrawableRes
    private fun getDrawerIcon(type: NavigationItem.MenuType): Int {
        // The when is exhaustive, so adding a MenuType value without a branch fails to compile.
        // TOURS and ADDONS share the addon icon.
        return when (type) {
            NavigationItem.MenuType.FEED -> template.drawerFeedIcon
            NavigationItem.MenuType.SHOP -> template.drawerShopIcon
            NavigationItem.MenuType.MY_ACCOUNT -> template.drawerMyProfileIcon
            NavigationItem.MenuType.ABOUT -> template.drawerAboutIcon
            NavigationItem.MenuType.GALLERY -> template.drawerGalleryIcon
            NavigationItem.MenuType.CHAT -> template.drawerChatIcon
            NavigationItem.MenuType.MY_SETTINGS -> template.drawerMySettingsIcon
            NavigationItem.MenuType.BOOKING -> template.drawerBookingIcon
            NavigationItem.MenuType.EVENTS -> template.drawerEventIcon
            NavigationItem.MenuType.TOURS -> template.drawerAddonIcon
            NavigationItem.MenuType.ADDONS -> template.drawerAddonIcon
        }
    }
}
