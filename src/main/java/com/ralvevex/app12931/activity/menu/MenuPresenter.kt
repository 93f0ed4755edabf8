/*
 * Presenter for the menu screen, which takes its collaborators from the view once at construction.
 * It sets the app locale from the logged-in account, the saved settings or the device. It
 * unregisters the device token and then logs the user out in every case. It also copies the
 * in-memory cart to and from a Realm repository. The two repositories are created lazily on first
 * use and handed to addCloseable.
 */
package com.ralvevex.app12931.activity.menu

import android.annotation.SuppressLint
import android.content.Context
import com.ralvevex.app12931.AppIdStorage
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app12931.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app12931.model.account.AccountSettings
import com.ralvevex.app12931.model.push.UnregisterDeviceModel
import com.ralvevex.app12931.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app12931.model.tool.ProductCartManager
import com.ralvevex.app12931.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {

    private val appConfigRepository: AppConfigRepository
    private val accountManager: AccountManager
    private val myCartManager: ProductCartManager
    private val appIdStorage: AppIdStorage
    private val appConfigStorage: AppConfigStorage

    /**
     * Created lazily by the methods that need them; null until then.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null

    init {
        appConfigRepository = view.appConfigRepository
        accountManager = view.accountManager
        myCartManager = view.productCartManager
        appIdStorage = view.appIdStorage
        appConfigStorage = view.appConfigStorage
    }

    /**
     * Locale changes are allowed only while no app id is stored.
     */
    override val canChangeAppLocale: Boolean
        get() = !appIdStorage.isStored()

    @SuppressLint("ObsoleteSdkInt")
    override fun setAppLocale(baseContext: Context) {
        val locale = Locale(getLanguageCode())
        val resources = baseContext.resources
        val configuration = resources.configuration
        // Changes both the process-wide default locale and the configuration of the given
        // context's resources, which updateConfiguration applies in place.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        baseContext.applicationContext.createConfigurationContext(configuration)
        baseContext.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Returns the first saved AccountSettings, or null when none exist.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            val settingsRepository = AccountSettingsRepository()
            addCloseable(settingsRepository)
            accountSettingsRepository = settingsRepository
        }
        return accountSettingsRepository?.first()
    }

    private fun getLanguageCode(): String {
        val accountSettings = requestGetAccountSettingsFromRealm()
        // Fallback when a stored value lacks a language: for example, an account whose settings
        // have no language yields "en".
        var languageCode = "en"
        // Priority is the logged-in account's language, then the saved settings' language, then
        // English when isKramerApp() is true, and the device language otherwise.
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            languageCode = account?.accountSettings?.language?.languageShortName ?: languageCode
        } else {
            languageCode = if (accountSettings == null) {
                if (appConfigStorage.isKramerApp()) {
                    Locale.ENGLISH.language
                } else {
                    Locale.getDefault().language
                }
            } else {
                accountSettings.language?.languageShortName ?: languageCode
            }
        }
        return languageCode
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val unregisterDeviceModel = UnregisterDeviceModel(deviceId)
        // Both the success and the error callbacks log the user out, so logout happens whether or
        // not the server call succeeds; the error details are ignored.
        appConfigRepository.unRegisterDevice(unregisterDeviceModel, coroutineContext,
                {
                    LoggedUserSessionHelper.logOutUser(accountManager)
                },
                { _, _ ->
                    LoggedUserSessionHelper.logOutUser(accountManager)
                })
    }

    override fun restoreCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }
        // An empty repository leaves the in-memory cart unchanged.
        myCartRealmRepository?.first()?.let {
            myCartManager.setCart(it.productModels)
        }
    }

    override fun storeCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }
        // Wraps the current cart in a new storage model on each call; restoreCart later reads back
        // the repository's first record.
        val storageCartModel = ProductCartStorageModel()
        storageCartModel.productModels = myCartManager.cart()
        myCartRealmRepository?.add(storageCartModel)
    }
}
