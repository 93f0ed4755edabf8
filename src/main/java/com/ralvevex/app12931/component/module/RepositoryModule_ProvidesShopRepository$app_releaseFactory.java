/*
 * Builds a ShopRepository by calling RepositoryModule.providesShopRepository$app_release with a
 * ShopApi and a TokenErrorHandler. Both come from providers read inside get(), never at
 * construction. Every get() repeats the provider calls and the module call, since this factory
 * stores no repository. A null from the module causes Preconditions.checkNotNull to throw a
 * NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.ShopApi;
import com.ralvevex.app12931.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  private final Provider<ShopApi> apiProvider;

  /**
   * Resolved on each get(). Whether the handler is shared depends entirely on this provider's own
   * scoping.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ShopRepository get() {
    // The ShopApi is resolved first, then the handler, then the module is invoked. A failure in
    // any step prevents the repository from being built.
    return Preconditions.checkNotNull(
        module.providesShopRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(
      RepositoryModule module, Provider<ShopApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static variant with explicit dependencies. Its null handling is the same as get().
   */
  public static ShopRepository proxyProvidesShopRepository$app_release(RepositoryModule instance,
      ShopApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesShopRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
