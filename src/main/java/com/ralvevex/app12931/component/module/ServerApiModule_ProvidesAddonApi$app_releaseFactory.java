/*
 * Turns a Retrofit instance into an AddonApi through ServerApiModule and rejects a null result.
 * get() fetches the Retrofit from its Provider each time it runs. The static proxy takes a module
 * and a Retrofit directly and applies the same null check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory
    implements Factory<AddonApi> {
  private final ServerApiModule module;

  /**
   * Held unresolved, so constructing the factory does not build the Retrofit instance.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {
    // Each get() calls the module method again; no AddonApi is retained here. A null return makes
    // checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAddonApi$app_release(Retrofit)}. */
  public static AddonApi proxyProvidesAddonApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
