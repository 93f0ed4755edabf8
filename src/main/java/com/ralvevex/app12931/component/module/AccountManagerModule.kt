/*
 * Supplies the one AccountManager, which keeps the login tokens and the account, as Gson JSON, in
 * the injected SharedPreferences. The profile setters read the stored account, change one field
 * and write it back, so they rely on storeAccount having run first. removeAccount wipes all three
 * keys and then tells the rest of the app through the unread counter and the event bus.
 */
package com.ralvevex.app12931.component.module

import android.content.SharedPreferences
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    companion object {
        private const val ACCOUNT_PREF = "com.ralvevex.app12931::ACCOUNT_PREF"
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app12931::ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app12931::REFRESH_TOKEN_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAccountManager(
            sharedPreferences: SharedPreferences,
            unreadMessagesConfig: UnreadMessagesConfig,
            gson: Gson): AccountManager {
        return object: AccountManager {
            /**
             * Both tokens go into one editor and one apply(), so they are replaced together;
             * apply() updates memory at once and writes to disk in the background.
             */
            override fun storeToken(accessToken: String, refreshToken: String) {
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply()
            }

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            /**
             * Returns an empty string, not null, when no refresh token is stored.
             */
            override fun restoreRefreshToken(): String {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null) ?: ""
            }

            /**
             * Checks only the access-token key; the refresh token is not looked at.
             */
            override fun isTokenExist(): Boolean {
                return sharedPreferences.contains(ACCESS_TOKEN_PREF)
            }

            override fun storeAccount(account: Account) {
                val json = gson.toJson(account)
                sharedPreferences.edit()
                        .putString(ACCOUNT_PREF, json)
                        .apply()
            }

            override fun setAccountUserName(firstName: String, lastName: String) {
                // Does nothing when no account is stored, because restoreAccount() then returns
                // null.
                restoreAccount()?.let {
                    it.firstName = firstName
                    it.lastName = lastName
                    storeAccount(it)
                }
            }

            override fun setAccountEmail(email: String) {
                restoreAccount()?.let {
                    it.email = email
                    storeAccount(it)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                restoreAccount()?.let {
                    it.phoneNumber = phoneNumber
                    storeAccount(it)
                }
            }

            override fun isAccountExist(): Boolean {
                return sharedPreferences.contains(ACCOUNT_PREF)
            }

            /**
             * Gson returns null for a null JSON string, so a missing account comes back as null
             * instead of throwing.
             */
            override fun restoreAccount(): Account? {
                val accountString = sharedPreferences.getString(ACCOUNT_PREF, null)
                return gson.fromJson(accountString, Account::class.java)
            }

            override fun removeAccount() {
                sharedPreferences.edit()
                    .remove(ACCESS_TOKEN_PREF)
                    .remove(REFRESH_TOKEN_PREF)
                    .remove(ACCOUNT_PREF)
                    .apply()
                // After the keys are cleared, the unread counter is reset and an
                // UpdateMenuAdapterEvent goes to the default EventBus so subscribers can rebuild
                // the menu without an account.
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }
}
