/*
 * Supplies a ShopApi to a Dagger graph by handing the Retrofit from its provider to
 * ServerApiModule's provider method. The constructor or create() fixes the module and the
 * provider. get() builds the value on demand, and the static proxy makes the same call with a
 * Retrofit the caller already has.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesShopApi$app_releaseFactory
    implements Factory<ShopApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesShopApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApi get() {
    // No instance is kept, so each get() pulls Retrofit again and calls the module again; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesShopApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesShopApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesShopApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesShopApi$app_release(Retrofit)}. */
  public static ShopApi proxyProvidesShopApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesShopApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
