/*
 * Wires the app's dependency graph and hands shared objects to activities, services and other
 * callers. A Builder collects module instances, and initialize turns each module method into one
 * caching provider field. The inject methods and the accessor methods then read those providers.
 * Every provider is wrapped by Dagger's DoubleCheck, so each object is created on the first get()
 * and the same instance is returned for the lifetime of this injector. Data flows from the
 * Application through SharedPreferences and Gson into storage and account objects. It then flows
 * through OkHttp, Retrofit and one API interface per feature into the repositories. Callers must
 * first build an instance with builder().appModule(...).build(); no dependency is constructed
 * until some provider is read.
 */
package com.ralvevex.app12931.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app12931.AppIdStorage;
import com.ralvevex.app12931.UserLocationService;
import com.ralvevex.app12931.UserLocationService_MembersInjector;
import com.ralvevex.app12931.activity.base.BaseActivity;
import com.ralvevex.app12931.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app12931.component.module.AccountManagerModule;
import com.ralvevex.app12931.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app12931.component.module.AppConfigStorageModule;
import com.ralvevex.app12931.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app12931.component.module.AppIdStorageModule;
import com.ralvevex.app12931.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app12931.component.module.AppModule;
import com.ralvevex.app12931.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app12931.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app12931.component.module.CurrenciesModule;
import com.ralvevex.app12931.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app12931.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app12931.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app12931.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app12931.component.module.LoginPopupConfigModule;
import com.ralvevex.app12931.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app12931.component.module.MarketingPopupConfigModule;
import com.ralvevex.app12931.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app12931.component.module.MenuConfigStorageModule;
import com.ralvevex.app12931.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app12931.component.module.NotificationHandlerModule;
import com.ralvevex.app12931.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app12931.component.module.ProductCartManagerModule;
import com.ralvevex.app12931.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app12931.component.module.RestModule;
import com.ralvevex.app12931.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app12931.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app12931.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app12931.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app12931.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app12931.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app12931.component.module.SharedPreferencesModule;
import com.ralvevex.app12931.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app12931.component.module.TokenErrorHandlerModule;
import com.ralvevex.app12931.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app12931.component.module.UnreadChatNotificationModule;
import com.ralvevex.app12931.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app12931.component.network.ImageDownloader;
import com.ralvevex.app12931.component.network.RetrofitException;
import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.AddonApi;
import com.ralvevex.app12931.component.network.api.AppConfigApi;
import com.ralvevex.app12931.component.network.api.BookingApi;
import com.ralvevex.app12931.component.network.api.ChatApi;
import com.ralvevex.app12931.component.network.api.EventApi;
import com.ralvevex.app12931.component.network.api.FeedApi;
import com.ralvevex.app12931.component.network.api.FeedbackApi;
import com.ralvevex.app12931.component.network.api.FileApi;
import com.ralvevex.app12931.component.network.api.GalleryApi;
import com.ralvevex.app12931.component.network.api.MyAccountApi;
import com.ralvevex.app12931.component.network.api.RefreshTokenApi;
import com.ralvevex.app12931.component.network.api.ShopApi;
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
import com.ralvevex.app12931.push.fcm.FirebaseNotificationService;
import com.ralvevex.app12931.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app12931.service.ChatService;
import com.ralvevex.app12931.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Injector by reading the provider fields below. Each field is assigned exactly once,
 * in initialize, and is never reassigned, so every object handed out comes from the same cache for
 * as long as this injector lives.
 */
public final class DaggerInjector implements Injector {
  /**
   * Root of most chains: the SharedPreferences and OkHttp cache providers are built from this
   * Application. Most other providers reach it through them, so the first read of almost any
   * dependency ends up calling AppModule here.
   */
  private Provider<Application> providesApplication$app_releaseProvider;

  /**
   * One SharedPreferences instance, shared by the unread-messages config, account manager,
   * currencies manager, both popup configs, menu, app-config and app-id storages, the gallery
   * repository and the likes storage. It is also injected directly into BaseActivity and
   * FirebaseNotificationService.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

  /**
   * One Gson instance goes to the account manager, menu and app-config storages, the notification
   * handler, Retrofit and the likes storage. JSON written to preferences and JSON exchanged over
   * the network therefore use the same Gson configuration.
   */
  private Provider<Gson> provideGson$app_releaseProvider;

  /**
   * AccountManager is read by the notification handler, the OkHttp client, the token error
   * handler, BaseActivity and ChatService. All of them receive this one cached instance.
   */
  private Provider<AccountManager> provideAccountManager$app_releaseProvider;

  private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

  /**
   * Despite the name, this field holds the MarketingPopupConfig; the LoginPopupConfig lives in the
   * field ending in Provider2. Keep the two apart when adding injections.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

  /**
   * The Context provider is separate from the Application provider even though both come from
   * AppModule, so each has its own cache. It feeds the notification handler and Picasso.
   */
  private Provider<Context> providesApplicationContext$app_releaseProvider;

  private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

  private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

  private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

  private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

  /**
   * HTTP cache built from the Application; only the OkHttp client consumes it.
   */
  private Provider<Cache> provideOkHttpCache$app_releaseProvider;

  /**
   * The single OkHttpClient is shared by Retrofit and Picasso, so API calls and image loads go
   * through the same client and its cache.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

  /**
   * Every API interface below is created from this one Retrofit, so they all share its Gson and
   * OkHttp client.
   */
  private Provider<Retrofit> provideRetrofit$app_releaseProvider;

  private Provider<FeedApi> providesFeedApi$app_releaseProvider;

  private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

  /**
   * The token error handler is passed to all eleven repositories, so they all share one handler
   * and its RefreshTokenApi.
   */
  private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

  private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

  private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

  private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

  private Provider<ShopApi> providesShopApi$app_releaseProvider;

  private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

  private Provider<FileApi> providesFileApi$app_releaseProvider;

  private Provider<FileRepository> providesFileRepository$app_releaseProvider;

  private Provider<BookingApi> providesBookingApi$app_releaseProvider;

  private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

  private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

  private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

  private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

  private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

  private Provider<EventApi> providesEventApi$app_releaseProvider;

  private Provider<EventRepository> providesEventRepository$app_releaseProvider;

  private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

  private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

  private Provider<ChatApi> providesChatApi$app_releaseProvider;

  private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

  private Provider<AddonApi> providesAddonApi$app_releaseProvider;

  private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

  /**
   * Holds the LoginPopupConfig. The suffix 2 separates it from the MarketingPopupConfig field,
   * whose module method has the same name.
   */
  private Provider<LoginPopupConfig> provideSharePopupConfig$app_releaseProvider2;

  private Provider<Picasso> providePicasso$app_releaseProvider;

  private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

  private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

  /**
   * This field is filled from the class's own factory instead of a module, which is why the
   * Builder has no matching module setter.
   */
  private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

  /**
   * Reachable only through Builder.build, which guarantees every module field is non-null before
   * initialize reads them.
   */
  private DaggerInjector(Builder builder) {

    initialize(builder);
  }

  /**
   * Entry point for creating the injector; appModule must be set on the returned Builder before
   * build is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory receives provider fields at creation time. A
   * field read before it is assigned would be passed as null instead of the cached provider, and
   * the failure would only surface later on the first get(). No object is built here; construction
   * happens lazily on the first get() of each provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesApplication$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));
    // SharedPreferences needs only the Application. It has to be assigned before the many
    // providers below that take it.
    this.provideSharedPreferences$app_releaseProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(builder.sharedPreferencesModule, providesApplication$app_releaseProvider));
    this.provideUnreadMessagesConfig$app_releaseProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(builder.unreadChatNotificationModule, provideSharedPreferences$app_releaseProvider));
    this.provideGson$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));
    // AccountManager takes SharedPreferences, UnreadMessagesConfig and Gson, all assigned above.
    // Moving this line above the unread-messages line would hand the factory a null provider.
    this.provideAccountManager$app_releaseProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(builder.accountManagerModule, provideSharedPreferences$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider, provideGson$app_releaseProvider));
    this.provideCurrenciesManager$app_releaseProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(builder.currenciesModule, provideSharedPreferences$app_releaseProvider));
    this.provideSharePopupConfig$app_releaseProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(builder.marketingPopupConfigModule, provideSharedPreferences$app_releaseProvider));
    // Read from the same AppModule as the Application provider but cached separately, so the
    // Context and Application instances are each created at most once.
    this.providesApplicationContext$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));
    this.provideMenuConfigStorage$app_releaseProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(builder.menuConfigStorageModule, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
    // App-config storage also takes the currencies manager. Its first get() therefore builds
    // CurrenciesManager as well, and must stay below the currencies line.
    this.provideAppConfigStorage$app_releaseProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(builder.appConfigStorageModule, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider, provideCurrenciesManager$app_releaseProvider));
    // The notification handler has six inputs. For example, its first get() builds Context, then
    // AccountManager, which in turn builds SharedPreferences (via Application),
    // UnreadMessagesConfig and Gson. It then builds the menu and app-config storages (plus
    // CurrenciesManager), and later reads of those providers return the already-built objects.
    this.provideNotificationHandler$app_releaseProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory.create(builder.notificationHandlerModule, providesApplicationContext$app_releaseProvider, provideAccountManager$app_releaseProvider, provideMenuConfigStorage$app_releaseProvider, provideAppConfigStorage$app_releaseProvider, provideGson$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider));
    this.provideAppIdStorage$app_releaseProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(builder.appIdStorageModule, provideSharedPreferences$app_releaseProvider));
    // The HTTP cache depends on the Application, so it is assigned before the client that wraps
    // it.
    this.provideOkHttpCache$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCache$app_releaseFactory.create(builder.restModule, providesApplication$app_releaseProvider));
    // The client takes the account manager, app-id storage and cache. All three must already be
    // assigned, which is why the app-id storage line sits just above.
    this.provideOkHttpClient$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClient$app_releaseFactory.create(builder.restModule, provideAccountManager$app_releaseProvider, provideAppIdStorage$app_releaseProvider, provideOkHttpCache$app_releaseProvider));
    // Retrofit combines the shared Gson and OkHttp client. Every providesXxxApi line after it
    // depends on this field.
    this.provideRetrofit$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideRetrofit$app_releaseFactory.create(builder.restModule, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
    this.providesFeedApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    // The refresh-token API is built from the same Retrofit as the feature APIs, so it goes
    // through the same OkHttp client.
    this.providesRefreshTokenApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    // The token error handler takes the refresh-token API and the account manager. It must be
    // assigned before the first repository line, because every repository receives it.
    this.providesTokenErrorHandler$app_releaseProvider = DoubleCheck.provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(builder.tokenErrorHandlerModule, providesRefreshTokenApi$app_releaseProvider, provideAccountManager$app_releaseProvider));
    // From here on, each API provider is assigned just before the repository that wraps it. For
    // example, the first get() on the feed repository builds FeedApi, which builds Retrofit, which
    // builds Gson and the OkHttp client with its account manager, app-id storage and cache.
    this.providesFeedRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(builder.repositoryModule, providesFeedApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesGalleryApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesGalleryApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    // Unlike the other repositories, the gallery repository also receives SharedPreferences as a
    // third input.
    this.providesGalleryRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(builder.repositoryModule, providesGalleryApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider, provideSharedPreferences$app_releaseProvider));
    this.providesShopApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesShopApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesShopRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(builder.repositoryModule, providesShopApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesFileApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFileApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesFileRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(builder.repositoryModule, providesFileApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesBookingApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesBookingApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesBookingRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(builder.repositoryModule, providesBookingApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesAppConfigApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesAppConfigRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(builder.repositoryModule, providesAppConfigApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesMyAccountApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesMyAccountApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesMyAccountRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(builder.repositoryModule, providesMyAccountApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesEventApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesEventApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesEventRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(builder.repositoryModule, providesEventApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesFeedbackApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedbackApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesFeedbackRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(builder.repositoryModule, providesFeedbackApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesChatApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesChatApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesChatRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(builder.repositoryModule, providesChatApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesAddonApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesAddonApi$app_releaseFactory.create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
    this.providesAddonRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(builder.repositoryModule, providesAddonApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    // Same module method name as the marketing config line, but a different module and result
    // type; it is stored in the Provider2 field.
    this.provideSharePopupConfig$app_releaseProvider2 = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(builder.loginPopupConfigModule, provideSharedPreferences$app_releaseProvider));
    // Picasso gets the application Context and the same OkHttp client used by Retrofit, so image
    // requests share that client instead of using a separate one.
    this.providePicasso$app_releaseProvider = DoubleCheck.provider(RestModule_ProvidePicasso$app_releaseFactory.create(builder.restModule, providesApplicationContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
    // The image downloader wraps the cached Picasso, so there is one Picasso for the whole app.
    this.provideImageDownloader$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideImageDownloader$app_releaseFactory.create(builder.restModule, providePicasso$app_releaseProvider));
    // The product cart manager takes nothing but its module, so its first get() builds no other
    // dependency.
    this.provideProductCartManager$app_releaseProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory.create(builder.productCartManagerModule));
    // Built from SharedPreferences and Gson through its own factory; no module instance is
    // involved.
    this.likesConterSharePrefStorageProvider = DoubleCheck.provider(LikesConterSharePrefStorage_Factory.create(provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
  }

  /**
   * Fills every injectable member of a BaseActivity from the shared providers; see
   * injectBaseActivity for the full set.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Returns the cached handler. The first call builds it and its six inputs; later calls return
   * the same object that BaseActivity, FirebaseNotificationService and ChatService receive.
   */
  @Override
  public NotificationHandler notificationHandler() {
    return provideNotificationHandler$app_releaseProvider.get();
  }

  @Override
  public void inject(RetrofitException retrofitException) {
  }

  /**
   * Returns the same cached FileRepository that injectBaseActivity assigns.
   */
  @Override
  public FileRepository fileRepository() {
    return providesFileRepository$app_releaseProvider.get();
  }

  /**
   * Returns the same cached AppConfigRepository that BaseActivity, FirebaseNotificationService and
   * UserLocationService receive.
   */
  @Override
  public AppConfigRepository appConfigRepository() {
    return providesAppConfigRepository$app_releaseProvider.get();
  }

  /**
   * Returns the same cached MyAccountRepository that injectBaseActivity assigns.
   */
  @Override
  public MyAccountRepository myAccountRepository() {
    return providesMyAccountRepository$app_releaseProvider.get();
  }

  /**
   * Gives the push service its notification handler, SharedPreferences and app-config repository.
   */
  @Override
  public void inject(FirebaseNotificationService firebaseFCM) {
    injectFirebaseNotificationService(firebaseFCM);
  }

  /**
   * Gives the location service its app-config repository.
   */
  @Override
  public void inject(UserLocationService service) {
    injectUserLocationService(service);
  }

  /**
   * Gives the chat service its account manager and notification handler.
   */
  @Override
  public void inject(ChatService chatService) {
    injectChatService(chatService);
  }

  /**
   * Assigns 24 members in order through the static setters of BaseActivity_MembersInjector. The
   * first call therefore triggers construction of nearly the whole graph, including the network
   * stack and Picasso. Later calls, for example on each new activity, only read cached instances,
   * so every activity shares the same objects. The return value is ignored by inject.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // The first get() here builds AccountManager along with SharedPreferences, the Application,
    // UnreadMessagesConfig and Gson. Later lines reuse those caches.
    BaseActivity_MembersInjector.injectAccountManager(instance, provideAccountManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectCurrenciesManager(instance, provideCurrenciesManager$app_releaseProvider.get());
    // This provider supplies the MarketingPopupConfig; the login popup config comes from the
    // Provider2 field further down.
    BaseActivity_MembersInjector.injectMarketingPopupConfig(instance, provideSharePopupConfig$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
    // On the first injection, this is the first repository read. It builds the token error
    // handler, Retrofit and the OkHttp client, and the remaining repositories then reuse them.
    BaseActivity_MembersInjector.injectFeedRepository(instance, providesFeedRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectGalleryRepository(instance, providesGalleryRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectShopRepository(instance, providesShopRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFileRepository(instance, providesFileRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectBookingRepository(instance, providesBookingRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMyAccountRepository(instance, providesMyAccountRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectEventRepository(instance, providesEventRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFeedbackRepository(instance, providesFeedbackRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectChatRepository(instance, providesChatRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAddonRepository(instance, providesAddonRepository$app_releaseProvider.get());
    // The Provider2 field supplies LoginPopupConfig, not the marketing config assigned earlier.
    BaseActivity_MembersInjector.injectLoginPopupConfig(instance, provideSharePopupConfig$app_releaseProvider2.get());
    BaseActivity_MembersInjector.injectUnreadMessagesConfig(instance, provideUnreadMessagesConfig$app_releaseProvider.get());
    // The first read builds Picasso on top of the already cached OkHttp client.
    BaseActivity_MembersInjector.injectImageDownloader(instance, provideImageDownloader$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectProductCartManager(instance, provideProductCartManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigStorage(instance, provideAppConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMenuConfigStorage(instance, provideMenuConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppIdStorage(instance, provideAppIdStorage$app_releaseProvider.get());
    // The activity's like storage member receives the shared LikesConterSharePrefStorage.
    BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
    // The same SharedPreferences instance the storages and repositories were built from.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
    return instance;
  }

  /**
   * Sets three members. If this service is injected before any activity, it becomes the one that
   * first builds the notification handler and the network stack behind the app-config repository.
   */
  private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
    FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * The single member read here is a repository, so the first injection builds Retrofit, the
   * OkHttp client and the token error handler if nothing else has.
   */
  private UserLocationService injectUserLocationService(UserLocationService instance) {
    UserLocationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * Sets the chat service's account manager and notification handler; both are the instances
   * BaseActivity receives.
   */
  private ChatService injectChatService(ChatService instance) {
    ChatService_MembersInjector.injectMAccountManager(instance, provideAccountManager$app_releaseProvider.get());
    ChatService_MembersInjector.injectMNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the graph is wired. Only appModule is mandatory; build fills
   * every other unset module with a default instance.
   */
  public static final class Builder {
    /**
     * Required: build throws if this is still null.
     */
    private AppModule appModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private RestModule restModule;

    private AccountManagerModule accountManagerModule;

    private CurrenciesModule currenciesModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private MenuConfigStorageModule menuConfigStorageModule;

    private AppConfigStorageModule appConfigStorageModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    private ServerApiModule serverApiModule;

    private TokenErrorHandlerModule tokenErrorHandlerModule;

    private RepositoryModule repositoryModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private ProductCartManagerModule productCartManagerModule;

    /**
     * Private so that instances come only from DaggerInjector.builder().
     */
    private Builder() {
    }

    /**
     * Each setter rejects null with Dagger's Preconditions, which throws NullPointerException.
     * Calling a setter twice keeps the last module, and setters may be called in any order.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
      return this;
    }

    @Deprecated
    public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule _galleryLastPageStorageModule) {
      Preconditions.checkNotNull(_galleryLastPageStorageModule);
      return this;
    }

    public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
      this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
      return this;
    }

    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
      return this;
    }

    public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
      this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
      this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
      return this;
    }

    /**
     * Checks that appModule is set and creates a default for each missing optional module. It then
     * constructs the injector, which runs initialize once.
     */
    public Injector build() {
      // AppModule is the only module without a default here, so omitting it fails immediately with
      // the module's canonical class name in the message.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Unset modules are built with their no-argument constructors. Each default is stored in the
      // builder field, so it stays set after build.
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (menuConfigStorageModule == null) {
        this.menuConfigStorageModule = new MenuConfigStorageModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (tokenErrorHandlerModule == null) {
        this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (productCartManagerModule == null) {
        this.productCartManagerModule = new ProductCartManagerModule();
      }
      // Each build call creates a new injector with new provider caches. For example, two builds
      // produce two separate AccountManager instances, even though the builder passes them the
      // same module objects.
      return new DaggerInjector(this);
    }
  }
}
