/*
 * Keeps the logout view's visibility in line with the account manager. Each refreshUserProfile
 * call shows the view only when an account exists, and the adapter and view are handed to
 * BaseNavigationDrawerState.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(
        adapter: DrawerAdapter,
        logOutView: View,
        val menuController: MenuController
) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist())
    }

}
