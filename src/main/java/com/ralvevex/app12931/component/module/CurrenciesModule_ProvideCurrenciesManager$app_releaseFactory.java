/*
 * Builds a CurrenciesManager from SharedPreferences through the module and throws if it gets null
 * back. Its result type matches the CurrenciesManager provider that the AppConfigStorage factory
 * takes.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Fetches preferences from the provider on every call and passes them straight through, so the
   * module alone decides how the manager is built.
   */
  @Override
  public CurrenciesManager get() {
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Skips the provider and uses the preferences object given. It applies the same null check as
   * get.
   */
  public static CurrenciesManager proxyProvideCurrenciesManager$app_release(CurrenciesModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideCurrenciesManager$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
