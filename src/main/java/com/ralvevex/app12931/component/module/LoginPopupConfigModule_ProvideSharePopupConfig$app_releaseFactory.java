/*
 * Supplies a LoginPopupConfig to Dagger by passing a SharedPreferences from its provider into the
 * module method provideSharePopupConfig$app_release. It throws if that method returns null.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
      LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The provider is read on every call, so a fresh preferences lookup and a fresh module call
   * happen each time.
   */
  @Override
  public LoginPopupConfig get() {
    // A null from the module causes a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and provider in a new factory without reading the provider.
   */
  public static LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
      LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Skips the provider and uses the given preferences, with the same null check as get.
   */
  public static LoginPopupConfig proxyProvideSharePopupConfig$app_release(
      LoginPopupConfigModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideSharePopupConfig$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
