/*
 * Produces the OkHttp Cache by passing the Application to RestModule and rejecting a null result.
 * get() resolves the Application through its Provider on every call. The static proxy accepts both
 * pieces directly. The Cache type produced here is the one the OkHttpClient factory takes through
 * its cacheProvider.
 */
package com.ralvevex.app12931.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  /**
   * Stored unresolved by the constructor, so building this factory never touches the Application.
   */
  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCache$app_releaseFactory(
      RestModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Every call re-runs the module method; repeated get() calls are not de-duplicated here. A
    // null return makes checkNotNull throw with the given message.
    return Preconditions.checkNotNull(
        module.provideOkHttpCache$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(
      RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpCache$app_release(Application)}. */
  public static Cache proxyProvideOkHttpCache$app_release(
      RestModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
