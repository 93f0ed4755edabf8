/*
 * Supplies a MarketingPopupConfig to Dagger from a SharedPreferences provider. The module method
 * name, provideSharePopupConfig$app_release, is the same one the LoginPopupConfig factory calls.
 * Here, though, it belongs to MarketingPopupConfigModule and returns a different type.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
      MarketingPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The preferences provider is read and the module called on every get. This factory holds no
   * result between calls.
   */
  @Override
  public MarketingPopupConfig get() {
    // A null result is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and provider in a new factory; nothing is fetched yet.
   */
  public static MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
      MarketingPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Same construction with preferences the caller already has; the null check still applies.
   */
  public static MarketingPopupConfig proxyProvideSharePopupConfig$app_release(
      MarketingPopupConfigModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideSharePopupConfig$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
