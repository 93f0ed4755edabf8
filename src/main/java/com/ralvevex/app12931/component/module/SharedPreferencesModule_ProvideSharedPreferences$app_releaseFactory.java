/*
 * Supplies SharedPreferences to a Dagger graph by passing the Application from its provider to
 * SharedPreferencesModule's provider method. The module and the provider are fixed at
 * construction, through the constructor or create(). get() resolves the Application on each call,
 * and the static proxy runs the same module call with an Application already in hand.
 */
package com.ralvevex.app12931.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory
    implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here, so every get() calls the module again, and a null return becomes a
    // NullPointerException rather than being injected.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
        module, applicationProvider);
  }

  /** Proxies {@link SharedPreferencesModule#provideSharedPreferences$app_release(Application)}. */
  public static SharedPreferences proxyProvideSharedPreferences$app_release(
      SharedPreferencesModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
