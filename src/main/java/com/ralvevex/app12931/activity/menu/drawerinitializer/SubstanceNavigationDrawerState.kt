/*
 * Re-syncs the drawer with the stored account. refreshUserProfile reads the account once, shows
 * log-out only when an account exists, and passes the account to the profile header.
 */
package com.ralvevex.app12931.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app12931.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(
        adapter: DrawerAdapter,
        private val userProfileView: SubstanceDrawerUserProfileView?,
        logOutView: View,
        val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    /**
     * A null header view is skipped. Otherwise a present account is shown, and a missing one puts
     * the header in its no-account state.
     */
    private fun setUserProfile(userAccount: Account?) {
        userProfileView?.run {
            userAccount?.let { account ->
                setUserAccount(account)
            }
                    ?: run { setNoUserAccount() }
        }
    }
}
