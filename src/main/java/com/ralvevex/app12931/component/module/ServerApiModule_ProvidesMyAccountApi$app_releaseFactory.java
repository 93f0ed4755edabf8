/*
 * Builds a MyAccountApi by passing a Retrofit instance to ServerApiModule and failing when the
 * result is null. get() resolves the Retrofit through its Provider on every call. The static proxy
 * lets a caller supply the module and the Retrofit directly while keeping the same null rule.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
    implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  /**
   * The Retrofit behind this Provider is not requested until get() runs, which keeps construction
   * cheap and order-independent.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAccountApi get() {
    // Each call re-invokes the module method; nothing is memoized here. A null MyAccountApi causes
    // checkNotNull to throw with the given message.
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesMyAccountApi$app_release(Retrofit)}. */
  public static MyAccountApi proxyProvidesMyAccountApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
