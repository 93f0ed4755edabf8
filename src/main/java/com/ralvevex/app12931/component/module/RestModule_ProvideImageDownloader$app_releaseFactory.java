/*
 * Builds an ImageDownloader by handing a Picasso instance to RestModule and refusing a null
 * result. The instance path, get(), pulls the Picasso from a stored Provider on each call. The
 * static proxy takes a module and an already-resolved Picasso instead, and both paths apply the
 * same null check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  /**
   * Read only inside get(), so the Picasso is resolved when a downloader is requested, not when
   * this factory is built.
   */
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    // Nothing is cached here: each get() calls the module method again. A null return makes
    // checkNotNull throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideImageDownloader$app_release(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /** Proxies {@link RestModule#provideImageDownloader$app_release(Picasso)}. */
  public static ImageDownloader proxyProvideImageDownloader$app_release(
      RestModule instance, Picasso picasso) {
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
