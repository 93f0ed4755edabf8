/*
 * Supplies a GalleryRepository built by RepositoryModule.providesGalleryRepository$app_release
 * from three inputs: a GalleryApi, a TokenErrorHandler and Android SharedPreferences. Unlike the
 * two-argument repository factories beside it, this one also carries a SharedPreferences provider.
 * All three providers are read only inside get(), and each call repeats the lookups and the module
 * call, because no result is stored. A null from the module makes Preconditions.checkNotNull throw
 * a NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.GalleryApi;
import com.ralvevex.app12931.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * The extra dependency this repository needs. It is resolved per get() like the other two
   * providers.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryRepository get() {
    // The arguments are resolved in the order the module expects them: the API first, then the
    // handler, then the preferences. A throw from any provider stops construction before the
    // module runs.
    return Preconditions.checkNotNull(
        module.providesGalleryRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Callers must supply all three providers. Construction only stores them, so their order here
   * must match the constructor and the module signature.
   */
  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(
      RepositoryModule module, Provider<GalleryApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /**
   * Static form taking the three dependencies directly. It keeps the same argument order and the
   * same non-null check as get().
   */
  public static GalleryRepository proxyProvidesGalleryRepository$app_release(
      RepositoryModule instance, GalleryApi api, TokenErrorHandler handler,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.providesGalleryRepository$app_release(api, handler, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
