/*
 * Loads, shows and saves the account settings for a settings screen, using helpers taken from
 * MenuController when the presenter is built. Reading prefers the account already stored by
 * accountManager and only calls myAccountRepository when none exists. Saving goes to
 * myAccountRepository first; only on success are the settings written to AccountSettingsRepository
 * and into the stored account, and then the view is told. The currency methods turn currency ids
 * into spinner positions and back through currenciesManager.
 */
package com.ralvevex.app12931.fragment.account.mysettings

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app12931.model.account.AccountSettings
import com.ralvevex.app12931.model.settings.NavigationItem
import timber.log.Timber

class MySettingsPresenter(private val view: MySettingsContract.View,
                          menuController: MenuController) : MySettingsContract.Presenter() {

    /**
     * These helpers are read once from menuController in the constructor and kept for the
     * presenter's lifetime.
     */
    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager
    private val currenciesManager = menuController.currenciesManager
    private val appIdStorage = menuController.appIdStorage
    /**
     * Set once in init from the menu config, so later config changes do not change the title this
     * presenter reports.
     */
    private val serverScreenTitle : String?

    private var accountSettingsRepository: AccountSettingsRepository? = null

    init {
        val menuConfigStorage = menuController.menuConfigStorage
        serverScreenTitle = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)
    }

    override fun canChangeAppLocale(): Boolean {
        // The locale can be changed only while appIdStorage holds nothing.
        return !appIdStorage.isStored()
    }

    override fun serverScreenTitle(): String? {
        return serverScreenTitle
    }

    override fun currencyCodes(): List<String> {
        return currenciesManager.currencyCodes()
    }

    override fun toSpinnerId(currencyId: Int): Int {
       return currenciesManager.toZeroId(currencyId)
    }

    override fun toCurrencyId(accountCurrencyId: Int, spinnerSelectionPos: Int): Int {
        // With no currencies a spinner position maps to nothing, so the account's own currency id
        // is kept.
        if (!currenciesManager.isCurrenciesEmpty()) {
            return currenciesManager.toCurrencyId(spinnerSelectionPos)
        } else {
            return accountCurrencyId
        }
    }


    private fun requestSaveAccountSettingsToRealm(accountSettings: AccountSettings) {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository();
            // Registered as a closeable so it is closed along with the presenter rather than left
            // open.
            addCloseable(accountSettingsRepository!!)
        }
        accountSettingsRepository!!.add(accountSettings)
    }

    private fun onSaveAccountSuccess(accountSettings: AccountSettings) {
        // The stored account is updated only if it exists and restores to non-null, but the view
        // is told of success either way.
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            if (account != null) {
                account.accountSettings = accountSettings
                accountManager.storeAccount(account)
            }
        }

        view.onSaveAccountSuccess()
    }

    override fun requestSaveAccountSettings(accountSettings: AccountSettings, deviceId: String) {
        // Only on a successful remote save: the settings are written to the local repository, then
        // the stored account is updated and the view is notified; failures go straight to
        // onGetAccountError.
        myAccountRepository.setSettings(accountSettings, deviceId, coroutineContext, {
            requestSaveAccountSettingsToRealm(accountSettings)
            onSaveAccountSuccess(accountSettings)
        }, view::onGetAccountError)
    }

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            // A stored account wins over the network; if restoreAccount returns null the view gets
            // null settings.
            view.onGetAccountSuccess(account?.accountSettings, currenciesManager.isCurrenciesEmpty(), isOneCurrency())
        } else {
            myAccountRepository.getSettings(deviceId, coroutineContext, {
                view.onGetAccountSuccess(it, currenciesManager.isCurrenciesEmpty(), isOneCurrency())
            }, view::onGetAccountError)
        }
    }


    private fun isOneCurrency(): Boolean {
        // True for zero codes as well as one.
        return currencyCodes().size <= 1
    }
}
