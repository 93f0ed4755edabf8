/*
 * Creates a FileApi from a Retrofit instance by way of ServerApiModule, rejecting a null result.
 * get() resolves the Retrofit from its Provider on each invocation. The static proxy takes the
 * module and the Retrofit as plain arguments and applies the same null check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  /**
   * Resolved inside get() rather than in the constructor, so the Retrofit lookup is deferred until
   * a FileApi is requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFileApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileApi get() {
    // No instance is kept between calls; the module method runs each time, and a null result makes
    // checkNotNull throw with this message.
    return Preconditions.checkNotNull(
        module.providesFileApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFileApi$app_release(Retrofit)}. */
  public static FileApi proxyProvidesFileApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFileApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
