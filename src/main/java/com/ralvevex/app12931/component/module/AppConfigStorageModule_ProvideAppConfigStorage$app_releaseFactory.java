/*
 * Supplies AppConfigStorage objects to Dagger by passing a SharedPreferences, a Gson and a
 * CurrenciesManager into the module's provide method. The three providers are stored at
 * construction and read only when get runs. The static proxy method gives the same result from
 * instances the caller already holds. Both paths throw if the module returns null.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.AppConfigStorage;
import com.ralvevex.app12931.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  /**
   * Providers are read left to right on every call: preferences, then Gson, then the currencies
   * manager. This factory caches nothing.
   */
  @Override
  public AppConfigStorage get() {
    // A null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(
            sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /**
   * This works without any provider, for callers that already hold the module and all three
   * dependencies.
   */
  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(
      AppConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson,
      CurrenciesManager currenciesManager) {
    return Preconditions.checkNotNull(
        instance.provideAppConfigStorage$app_release(sharedPreferences, gson, currenciesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
