/*
 * Obtains an AppConfigApi by giving a Retrofit instance to ServerApiModule, failing on a null
 * result. The Retrofit is pulled from the stored Provider inside get(), not at construction. The
 * static proxy works the same way but takes the module and the Retrofit as arguments.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory
    implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  /**
   * Resolved lazily on each get(), so a Retrofit that is expensive to build is only created when
   * the API is actually needed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigApi get() {
    // The module method runs anew on every call, and a null result makes checkNotNull throw with
    // this message.
    return Preconditions.checkNotNull(
        module.providesAppConfigApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAppConfigApi$app_release(Retrofit)}. */
  public static AppConfigApi proxyProvidesAppConfigApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAppConfigApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
