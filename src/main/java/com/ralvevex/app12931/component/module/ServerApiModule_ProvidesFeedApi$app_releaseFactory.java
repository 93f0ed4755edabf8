/*
 * Derives a FeedApi from a Retrofit instance through ServerApiModule and rejects a null return
 * value. get() resolves the Retrofit through the Provider each time. The static proxy takes an
 * already-resolved module and Retrofit and keeps the same null rule.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.FeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedApi$app_releaseFactory implements Factory<FeedApi> {
  private final ServerApiModule module;

  /**
   * Read only when get() runs, which keeps construction free of dependency lookups.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // Calling get() twice invokes the module method twice. A null FeedApi makes checkNotNull throw
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesFeedApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedApi$app_release(Retrofit)}. */
  public static FeedApi proxyProvidesFeedApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
