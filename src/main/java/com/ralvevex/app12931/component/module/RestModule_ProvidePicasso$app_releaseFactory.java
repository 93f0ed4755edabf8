/*
 * Creates the Picasso instance from a Context and an OkHttpClient through RestModule, and rejects
 * a null result. get() resolves both Providers on each call, then delegates to the module. The
 * Picasso returned is what the ImageDownloader factory reads through its picassoProvider, so the
 * chain from cache to client to Picasso to downloader runs through these factories.
 */
package com.ralvevex.app12931.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  /**
   * Typically fed by the OkHttpClient factory, which makes resolving a Picasso also resolve the
   * client and, in turn, its cache.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // The context is fetched before the client because of left-to-right argument evaluation. A
    // null Picasso makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvidePicasso$app_releaseFactory create(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(
        module, contextProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#providePicasso$app_release(Context, OkHttpClient)}. */
  public static Picasso proxyProvidePicasso$app_release(
      RestModule instance, Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
