/*
 * Base screen that gives each subclass the shared services and configuration-driven UI objects
 * declared by BaseContract. Dependency injection fills the services in onCreate, so none of them
 * can be read before that call. Templates, brand colours and the app id are built on first access
 * and kept until disposeCache resets them. The lifecycle callbacks register the screen as the
 * application's current activity while it is resumed, and add the time spent in the foreground to
 * the marketing popup counter on each pause.
 */
package com.ralvevex.app12931.activity.base

import android.os.Bundle
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.AppIdStorage
import com.ralvevex.app12931.MainApplication
import com.ralvevex.app12931.R
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.module.LikesConterSharePrefStorage
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.component.network.repository.AddonRepository
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.network.repository.BookingRepository
import com.ralvevex.app12931.component.network.repository.ChatRepository
import com.ralvevex.app12931.component.network.repository.EventRepository
import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.component.network.repository.FeedbackRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.component.network.repository.GalleryRepository
import com.ralvevex.app12931.component.network.repository.MyAccountRepository
import com.ralvevex.app12931.component.network.repository.ShopRepository
import com.ralvevex.app12931.component.notification.NotificationHandler
import com.ralvevex.app12931.component.stat.LoginPopupConfig
import com.ralvevex.app12931.component.stat.MarketingPopupConfig
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig
import com.ralvevex.app12931.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app12931.model.account.AccountSettings
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.template.TemplateFactory
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app12931.model.tool.CurrenciesManager
import com.ralvevex.app12931.model.tool.ProductCartManager
import com.ralvevex.app12931.util.ResettableLazyManager
import com.ralvevex.app12931.util.resettableLazy
import javax.inject.Inject
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseContract {

    /**
     * Each injected lateinit field stays unset until onCreate runs the injector, so reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var addonRepository: AddonRepository
    @Inject
    override lateinit var appConfigStorage: AppConfigStorage
    @Inject
    override lateinit var menuConfigStorage: MenuConfigStorage
    @Inject
    override lateinit var appConfigRepository: AppConfigRepository
    @Inject
    override lateinit var accountManager: AccountManager
    @Inject
    override lateinit var myAccountRepository: MyAccountRepository
    @Inject
    override lateinit var feedRepository: FeedRepository
    @Inject
    override lateinit var shopRepository: ShopRepository
    @Inject
    override lateinit var galleryRepository: GalleryRepository
    @Inject
    override lateinit var imageDownloader: ImageDownloader
    @Inject
    override lateinit var currenciesManager: CurrenciesManager
    @Inject
    override lateinit var productCartManager: ProductCartManager
    @Inject
    override lateinit var likeStorage: LikesConterSharePrefStorage
    @Inject
    override lateinit var chatRepository: ChatRepository
    @Inject
    override lateinit var notificationHandler: NotificationHandler
    @Inject
    override lateinit var sharedPreferences: SharedPreferences
    @Inject
    override lateinit var fileRepository: FileRepository
    @Inject
    override lateinit var bookingRepository: BookingRepository
    @Inject
    override lateinit var eventRepository: EventRepository
    @Inject
    override lateinit var appIdStorage: AppIdStorage
    @Inject
    override lateinit var loginPopupConfig: LoginPopupConfig
    @Inject
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig
    @Inject
    override lateinit var feedbackRepository: FeedbackRepository
    @Inject
    override lateinit var marketingPopupConfig: MarketingPopupConfig

    /**
     * Created on the first currency read and closed in onDestroy; if currency is never read, it
     * stays null and no close happens.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var primaryColor: Int = 0
    private lateinit var mainApplication: MainApplication
    /**
     * Timestamp in milliseconds written in onResume and subtracted in onPause to measure one
     * foreground stretch.
     */
    private var sessionStartTime: Long = 0

    /**
     * Every resettableLazy delegate below registers here, so one reset call makes all of them
     * recompute from storage on their next access.
     */
    private val resettableLazyManager = ResettableLazyManager()

    override val feedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType)
    }

    /**
     * Built from mainTemplateType rather than feedTemplateType, so its style follows the main
     * template setting.
     */
    override val profileFeedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val shopTemplate: AbstractShopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType)
    }

    override val galleryTemplate: AbstractGalleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType)
    }

    /**
     * Comes from the menu configuration, not from appStyle like the other templates.
     */
    override val menuTemplate: AbstractMenuTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType)
    }

    override val bookingTemplate: AbstractBookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }

    override val mainTemplate: AbstractMainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    /**
     * Uses mainTemplateType, while privateLoginTemplate below is the one that reads
     * loginTemplateType.
     */
    override val loginTemplate: AbstractLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val privateLoginTemplate: AbstractPrivateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }

    /**
     * Parsed once, then reused until disposeCache resets the manager.
     */
    override val brandColor: Int by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor()
    }

    override val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.appColors
    }

    override val brandGradient: BrandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }

    override val appId: Int by resettableLazy(resettableLazyManager) {
        appIdStorage.appId
    }

    // Logged-in users use their account's currency, guests the locally stored settings or the default
    override val currency: Currency
        get() = requestGetAccountSettingsFromRealm().run {
            // The local settings are queried even for logged-in users, but only the guest branch
            // uses them.
            if (accountManager.isAccountExist()) {
                // Assumes an existing account always has account settings; a null account or null
                // settings throws here.
                currenciesManager.findById(accountManager.restoreAccount()!!.accountSettings!!.currencyId)
            } else {
                // Guest with stored settings gets the currency matching their currencyId; with no
                // stored row, first() gives null and the default currency is used.
                this?.let { currenciesManager.findById(it.currencyId) } ?: currenciesManager.default
            }
        }

    /**
     * Not cached: it reads the account store again on every access.
     */
    override val loggedUserId: Int?
        get() = if (accountManager.isAccountExist()) accountManager.restoreAccount()!!.id else null

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        // Assumes the application class is MainApplication. If its injector is null, the injected
        // fields stay unset.
        mainApplication = applicationContext as MainApplication
        // Injection happens before super.onCreate so that anything restored inside super.onCreate,
        // such as fragments, already sees the injected services.
        mainApplication.injector?.inject(this)
        super.onCreate(savedInstanceState)
        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Lets application code reach the screen currently in the foreground; clearReferences
        // undoes this.
        mainApplication.setCurrentActivity(this)
        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Drops the application's pointer to this screen as soon as it leaves the foreground. The
        // same call in onDestroy does nothing if the pointer is already gone.
        clearReferences()
        Timber.d("onPause")
        // Example: resume at 10 000 ms and pause at 25 500 ms give 15 500 ms, which is logged as
        // 15.5 sec and added to the till-share total.
        val sessionDuration = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${sessionDuration / 1000f} sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration() / 1000f} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // Clears the dialog-shown flag so a later screen can show the login popup again.
        loginPopupConfig.setDialogShown(false)
        accountSettingsRepository?.close()
    }

    private fun clearReferences() {
        val currentActivity = mainApplication.currentActivity
        // The identity check keeps this screen from wiping the pointer when another activity has
        // already become current.
        if (this == currentActivity)
            mainApplication.setCurrentActivity(null)
    }

    /**
     * Creates the repository once and reuses it for later reads; first() may return null when no
     * settings are stored.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }
        return accountSettingsRepository!!.first()
    }

    /**
     * Resetting the lazies only marks them stale. Because both storages drop their caches too, the
     * next template or colour read rebuilds from freshly loaded configuration.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }
}
