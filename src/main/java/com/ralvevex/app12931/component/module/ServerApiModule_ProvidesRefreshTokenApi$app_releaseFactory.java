/*
 * Supplies a RefreshTokenApi by handing a Retrofit instance to ServerApiModule and rejecting a
 * null result. get() asks its Provider for the Retrofit each time it runs. The static proxy takes
 * the module and the Retrofit as direct arguments and keeps the identical null check, so both
 * routes fail the same way on a null return.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
    implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  /**
   * Consulted only inside get(), so the Retrofit is resolved lazily for each request.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenApi get() {
    // Every call delegates to the module again and keeps no result. A null RefreshTokenApi makes
    // checkNotNull throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesRefreshTokenApi$app_release(Retrofit)}. */
  public static RefreshTokenApi proxyProvidesRefreshTokenApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
