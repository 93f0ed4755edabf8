/*
 * Drawer state that shows the logout view only while the account manager can restore an account;
 * otherwise the view is hidden.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState
constructor(adapter: DrawerAdapter?, logOutView: View, val menuController: MenuController) :
        BaseNavigationDrawerState (adapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.restoreAccount() != null)
    }

}
