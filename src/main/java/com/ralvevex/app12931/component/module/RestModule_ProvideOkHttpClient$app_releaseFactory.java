/*
 * Assembles the OkHttpClient from an AccountManager, an AppIdStorage and a Cache by delegating to
 * RestModule, and rejects a null client. The three Providers are held unresolved until get() runs.
 * The static proxy lets a caller pass the three values directly. The client built here is the type
 * the Picasso factory consumes through its okHttpClientProvider.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.AppIdStorage;
import com.ralvevex.app12931.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory
    implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  /**
   * This Cache comes from whatever Provider<Cache> the caller passes in, such as one backed by the
   * cache factory.
   */
  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order:
    // account manager, then app id storage, then cache. If any of them throws, the module method
    // is never reached. A null client from the module makes checkNotNull throw with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, so the same providers can be supplied either way.
   */
  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /**
   * Proxies {@link RestModule#provideOkHttpClient$app_release(AccountManager, AppIdStorage, Cache)}.
   */
  public static OkHttpClient proxyProvideOkHttpClient$app_release(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
