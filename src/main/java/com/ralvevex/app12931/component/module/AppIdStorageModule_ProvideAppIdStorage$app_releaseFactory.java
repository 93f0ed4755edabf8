/*
 * Builds an AppIdStorage for Dagger from a single SharedPreferences provider through the module's
 * provide method, and fails fast if the module returns null.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The preferences provider is read on every call and the module is invoked again each time,
   * because this factory keeps no instance of its own.
   */
  @Override
  public AppIdStorage get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        module.provideAppIdStorage$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(
      AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Same null check as get, but it uses a preferences object the caller already holds.
   */
  public static AppIdStorage proxyProvideAppIdStorage$app_release(AppIdStorageModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideAppIdStorage$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
