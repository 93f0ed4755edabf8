/*
 * Produces a GalleryApi by handing a Retrofit instance to ServerApiModule and rejecting a null
 * return value. get() pulls the Retrofit from its Provider whenever it is called. The static proxy
 * skips the Provider by taking the module and the Retrofit directly, and it keeps the same null
 * check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory
    implements Factory<GalleryApi> {
  private final ServerApiModule module;

  /**
   * Stored as given and consulted only in get(), so building this factory never resolves the
   * Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GalleryApi get() {
    // The module method is re-run on each get(); a null GalleryApi makes checkNotNull throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesGalleryApi$app_release(Retrofit)}. */
  public static GalleryApi proxyProvidesGalleryApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
