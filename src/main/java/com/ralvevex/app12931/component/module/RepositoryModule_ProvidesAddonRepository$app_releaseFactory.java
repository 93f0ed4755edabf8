/*
 * Builds an AddonRepository by passing an AddonApi and a TokenErrorHandler to
 * RepositoryModule.providesAddonRepository$app_release. Both come from providers that are read
 * inside get(), so each call asks them again and runs the module method again. The factory stores
 * no result. A null from the module makes Preconditions.checkNotNull throw a NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.AddonApi;
import com.ralvevex.app12931.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {
  private final RepositoryModule module;

  private final Provider<AddonApi> apiProvider;

  /**
   * Kept as a Provider rather than an instance, so the handler is only looked up when get() runs.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(RepositoryModule module,
      Provider<AddonApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AddonRepository get() {
    // Java evaluates the arguments left to right: apiProvider.get(), then
    // tokenErrorHandlerProvider.get(), then the module call. An exception from either provider
    // stops construction before the module runs.
    return Preconditions.checkNotNull(
        module.providesAddonRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AddonApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static form for callers that already hold both dependencies. It bypasses the providers but
   * keeps the same non-null rule.
   */
  public static AddonRepository proxyProvidesAddonRepository$app_release(RepositoryModule instance,
      AddonApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesAddonRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
