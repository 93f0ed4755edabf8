/*
 * Produces an AppConfigRepository by passing an AppConfigApi and a TokenErrorHandler to
 * RepositoryModule.providesAppConfigRepository$app_release. The factory holds only the module and
 * two providers. Each get() pulls fresh values from both providers and calls the module method
 * anew, and nothing is cached here. A null return is rejected by Preconditions.checkNotNull with a
 * NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.AppConfigApi;
import com.ralvevex.app12931.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  /**
   * Resolved lazily on every get(), so whatever scoping this provider has decides whether the
   * handler is shared.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    // The API provider is read first, then the handler provider, then the module is called. A
    // failure in an earlier step skips the later ones.
    return Preconditions.checkNotNull(
        module.providesAppConfigRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AppConfigApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Bypasses the providers for callers that already have the API and the handler, while applying
   * the same null check.
   */
  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(
      RepositoryModule instance, AppConfigApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesAppConfigRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
