/*
 * Keeps the stored account and app-wide listeners in step: each call first changes the account
 * held by the AccountManager, then posts a login or logout event on the default EventBus.
 */
package com.ralvevex.app12931.activity.menu

import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app12931.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }
}
