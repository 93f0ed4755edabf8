/*
 * Fills the dependency fields of an existing BaseActivity from twenty-four javax.inject providers,
 * one provider per field. The providers are fixed when the injector is built through the
 * constructor or create. Each injectMembers call then asks every provider for a value and writes
 * it into the matching field of the given activity. Every field write goes through its own public
 * static method, so the same assignment can also be made directly with a ready value and no
 * provider. Nothing is cached between calls, so what a later injection receives depends only on
 * what each provider returns at that moment.
 */
package com.ralvevex.app12931.activity.base;

import android.content.SharedPreferences;

import com.ralvevex.app12931.AppIdStorage;
import com.ralvevex.app12931.component.AccountManager;
import com.ralvevex.app12931.component.AppConfigStorage;
import com.ralvevex.app12931.component.MenuConfigStorage;
import com.ralvevex.app12931.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app12931.component.network.ImageDownloader;
import com.ralvevex.app12931.component.network.repository.AddonRepository;
import com.ralvevex.app12931.component.network.repository.AppConfigRepository;
import com.ralvevex.app12931.component.network.repository.BookingRepository;
import com.ralvevex.app12931.component.network.repository.ChatRepository;
import com.ralvevex.app12931.component.network.repository.EventRepository;
import com.ralvevex.app12931.component.network.repository.FeedRepository;
import com.ralvevex.app12931.component.network.repository.FeedbackRepository;
import com.ralvevex.app12931.component.network.repository.FileRepository;
import com.ralvevex.app12931.component.network.repository.GalleryRepository;
import com.ralvevex.app12931.component.network.repository.MyAccountRepository;
import com.ralvevex.app12931.component.network.repository.ShopRepository;
import com.ralvevex.app12931.component.notification.NotificationHandler;
import com.ralvevex.app12931.component.stat.LoginPopupConfig;
import com.ralvevex.app12931.component.stat.MarketingPopupConfig;
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig;
import com.ralvevex.app12931.model.tool.CurrenciesManager;
import com.ralvevex.app12931.model.tool.ProductCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector contract: it never creates a BaseActivity and only assigns
 * fields on one passed in.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    /**
     * AccountManager here is the app's own component type from the imports, not the Android
     * platform class with the same simple name.
     */
    private final Provider<AccountManager> accountManagerProvider;
    /**
     * The provider fields are sorted by name, while the constructor takes them in a different
     * order; only the parameter-to-field assignments in the constructor decide which provider
     * feeds which field.
     */
    private final Provider<AddonRepository> addonRepositoryProvider;
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;
    private final Provider<AppConfigStorage> appConfigStorageProvider;
    private final Provider<AppIdStorage> appIdStorageProvider;
    private final Provider<BookingRepository> bookingRepositoryProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;
    private final Provider<CurrenciesManager> currenciesManagerProvider;
    private final Provider<EventRepository> eventRepositoryProvider;
    private final Provider<FeedbackRepository> feedbackRepositoryProvider;
    private final Provider<FeedRepository> feedRepositoryProvider;
    private final Provider<FileRepository> fileRepositoryProvider;
    private final Provider<GalleryRepository> galleryRepositoryProvider;
    private final Provider<ImageDownloader> imageDownloaderProvider;
    private final Provider<LikesConterSharePrefStorage> likeStorageProvider;
    private final Provider<LoginPopupConfig> loginPopupConfigProvider;
    private final Provider<MarketingPopupConfig> marketingPopupConfigProvider;
    private final Provider<MenuConfigStorage> menuConfigStorageProvider;
    private final Provider<MyAccountRepository> myAccountRepositoryProvider;
    private final Provider<NotificationHandler> notificationHandlerProvider;
    private final Provider<ProductCartManager> productCartManagerProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<ShopRepository> shopRepositoryProvider;
    private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

    /**
     * Parameters are positional, and their order differs from the field order. Each one has a
     * different Provider type argument, so passing two in the wrong slots fails to compile instead
     * of silently swapping dependencies. Providers are only stored here, not called, so no
     * dependency is obtained until injectMembers runs.
     */
    public BaseActivity_MembersInjector(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.currenciesManagerProvider = currenciesManagerProvider;
        this.marketingPopupConfigProvider = marketingPopupConfigProvider;
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.galleryRepositoryProvider = galleryRepositoryProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.bookingRepositoryProvider = bookingRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.myAccountRepositoryProvider = myAccountRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.feedbackRepositoryProvider = feedbackRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.addonRepositoryProvider = addonRepositoryProvider;
        this.loginPopupConfigProvider = loginPopupConfigProvider;
        this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
        this.imageDownloaderProvider = imageDownloaderProvider;
        this.productCartManagerProvider = productCartManagerProvider;
        this.appConfigStorageProvider = appConfigStorageProvider;
        this.menuConfigStorageProvider = menuConfigStorageProvider;
        this.appIdStorageProvider = appIdStorageProvider;
        this.likeStorageProvider = likeStorageProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor. It adds no checks and
     * returns the new injector as the MembersInjector interface type.
     */
    public static MembersInjector<BaseActivity> create(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new BaseActivity_MembersInjector(accountManagerProvider, currenciesManagerProvider, marketingPopupConfigProvider, notificationHandlerProvider, feedRepositoryProvider, galleryRepositoryProvider, shopRepositoryProvider, fileRepositoryProvider, bookingRepositoryProvider, appConfigRepositoryProvider, myAccountRepositoryProvider, eventRepositoryProvider, feedbackRepositoryProvider, chatRepositoryProvider, addonRepositoryProvider, loginPopupConfigProvider, unreadMessagesConfigProvider, imageDownloaderProvider, productCartManagerProvider, appConfigStorageProvider, menuConfigStorageProvider, appIdStorageProvider, likeStorageProvider, sharedPreferencesProvider);
    }

    /**
     * Calls each provider's get() exactly once per call, in the constructor's parameter order, and
     * writes each result immediately. If a get() throws, fields written before it keep their new
     * values and later fields keep whatever they held before, so the activity can be left partly
     * filled. A null instance is detected only when the first field write throws
     * NullPointerException, after the first get() has already run.
     */
    @Override
    public void injectMembers(BaseActivity instance) {
        // Calling injectMembers twice on the same activity overwrites every field with new get()
        // results. Whether these are the same objects as before depends on how each provider is
        // bound.
        injectAccountManager(instance, this.accountManagerProvider.get());
        injectCurrenciesManager(instance, this.currenciesManagerProvider.get());
        injectMarketingPopupConfig(instance, this.marketingPopupConfigProvider.get());
        injectNotificationHandler(instance, this.notificationHandlerProvider.get());
        injectFeedRepository(instance, this.feedRepositoryProvider.get());
        injectGalleryRepository(instance, this.galleryRepositoryProvider.get());
        injectShopRepository(instance, this.shopRepositoryProvider.get());
        injectFileRepository(instance, this.fileRepositoryProvider.get());
        injectBookingRepository(instance, this.bookingRepositoryProvider.get());
        injectAppConfigRepository(instance, this.appConfigRepositoryProvider.get());
        injectMyAccountRepository(instance, this.myAccountRepositoryProvider.get());
        injectEventRepository(instance, this.eventRepositoryProvider.get());
        injectFeedbackRepository(instance, this.feedbackRepositoryProvider.get());
        injectChatRepository(instance, this.chatRepositoryProvider.get());
        injectAddonRepository(instance, this.addonRepositoryProvider.get());
        injectLoginPopupConfig(instance, this.loginPopupConfigProvider.get());
        injectUnreadMessagesConfig(instance, this.unreadMessagesConfigProvider.get());
        injectImageDownloader(instance, this.imageDownloaderProvider.get());
        injectProductCartManager(instance, this.productCartManagerProvider.get());
        injectAppConfigStorage(instance, this.appConfigStorageProvider.get());
        injectMenuConfigStorage(instance, this.menuConfigStorageProvider.get());
        injectAppIdStorage(instance, this.appIdStorageProvider.get());
        injectLikeStorage(instance, this.likeStorageProvider.get());
        // Last write: once this returns normally, each of the twenty-four fields holds what its
        // provider returned, which is null if a provider returned null.
        injectSharedPreferences(instance, this.sharedPreferencesProvider.get());
    }

    /**
     * Each static inject method is a single unchecked assignment: a null value is stored as-is and
     * any earlier value is replaced. The target field must be accessible from this package, which
     * is BaseActivity's own package.
     */
    public static void injectAccountManager(BaseActivity instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * CurrenciesManager and ProductCartManager come from the model.tool package. The reference is
     * stored, not a copy, so the activity shares the provider's object.
     */
    public static void injectCurrenciesManager(BaseActivity instance, CurrenciesManager currenciesManager) {
        instance.currenciesManager = currenciesManager;
    }

    /**
     * MarketingPopupConfig, LoginPopupConfig and UnreadMessagesConfig all come from the
     * component.stat package and are stored by reference.
     */
    public static void injectMarketingPopupConfig(BaseActivity instance, MarketingPopupConfig marketingPopupConfig) {
        instance.marketingPopupConfig = marketingPopupConfig;
    }

    /**
     * Can be called on its own to place a given handler into an activity without building the
     * whole injector and its twenty-four providers.
     */
    public static void injectNotificationHandler(BaseActivity instance, NotificationHandler notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }

    /**
     * The eleven repository setters from here through injectAddonRepository each take a type from
     * component.network.repository and follow the same single-assignment pattern.
     */
    public static void injectFeedRepository(BaseActivity instance, FeedRepository feedRepository) {
        instance.feedRepository = feedRepository;
    }

    public static void injectGalleryRepository(BaseActivity instance, GalleryRepository galleryRepository) {
        instance.galleryRepository = galleryRepository;
    }

    public static void injectShopRepository(BaseActivity instance, ShopRepository shopRepository) {
        instance.shopRepository = shopRepository;
    }

    public static void injectFileRepository(BaseActivity instance, FileRepository fileRepository) {
        instance.fileRepository = fileRepository;
    }

    public static void injectBookingRepository(BaseActivity instance, BookingRepository bookingRepository) {
        instance.bookingRepository = bookingRepository;
    }

    /**
     * AppConfigRepository is also injected into UserLocationService by its own injector. Each
     * injector calls its own provider, so the two share an instance only if those providers return
     * the same one.
     */
    public static void injectAppConfigRepository(BaseActivity instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }

    public static void injectMyAccountRepository(BaseActivity instance, MyAccountRepository myAccountRepository) {
        instance.myAccountRepository = myAccountRepository;
    }

    public static void injectEventRepository(BaseActivity instance, EventRepository eventRepository) {
        instance.eventRepository = eventRepository;
    }

    public static void injectFeedbackRepository(BaseActivity instance, FeedbackRepository feedbackRepository) {
        instance.feedbackRepository = feedbackRepository;
    }

    public static void injectChatRepository(BaseActivity instance, ChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }

    public static void injectAddonRepository(BaseActivity instance, AddonRepository addonRepository) {
        instance.addonRepository = addonRepository;
    }

    public static void injectLoginPopupConfig(BaseActivity instance, LoginPopupConfig loginPopupConfig) {
        instance.loginPopupConfig = loginPopupConfig;
    }

    public static void injectUnreadMessagesConfig(BaseActivity instance, UnreadMessagesConfig unreadMessagesConfig) {
        instance.unreadMessagesConfig = unreadMessagesConfig;
    }

    /**
     * ImageDownloader comes from component.network rather than the repository package, but it is
     * stored the same way.
     */
    public static void injectImageDownloader(BaseActivity instance, ImageDownloader imageDownloader) {
        instance.imageDownloader = imageDownloader;
    }

    public static void injectProductCartManager(BaseActivity instance, ProductCartManager productCartManager) {
        instance.productCartManager = productCartManager;
    }

    /**
     * AppConfigStorage and MenuConfigStorage come from the component package, while AppIdStorage,
     * set by injectAppIdStorage, comes from the app's root package.
     */
    public static void injectAppConfigStorage(BaseActivity instance, AppConfigStorage appConfigStorage) {
        instance.appConfigStorage = appConfigStorage;
    }

    public static void injectMenuConfigStorage(BaseActivity instance, MenuConfigStorage menuConfigStorage) {
        instance.menuConfigStorage = menuConfigStorage;
    }

    public static void injectAppIdStorage(BaseActivity instance, AppIdStorage appIdStorage) {
        instance.appIdStorage = appIdStorage;
    }

    /**
     * The method takes its name from the field likeStorage rather than from the
     * LikesConterSharePrefStorage type. Renaming that field in BaseActivity therefore requires
     * renaming this method, its call in injectMembers, and the matching provider field.
     */
    public static void injectLikeStorage(BaseActivity instance, LikesConterSharePrefStorage likeStorage) {
        instance.likeStorage = likeStorage;
    }

    /**
     * SharedPreferences is the Android platform interface; this method only stores the reference
     * and neither reads nor edits the preferences.
     */
    public static void injectSharedPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
