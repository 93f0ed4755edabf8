/*
 * Makes a ChatApi from a Retrofit instance by delegating to ServerApiModule and rejecting a null
 * result. get() asks its Provider for the Retrofit on each call. The static proxy takes both the
 * module and the Retrofit directly and performs the same check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  private final ServerApiModule module;

  /**
   * The Retrofit is requested from this Provider only inside get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    // Each call runs the module method again, so any reuse of a ChatApi must come from outside
    // this factory. A null result throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesChatApi$app_release(Retrofit)}. */
  public static ChatApi proxyProvidesChatApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
