/*
 * Delivers a FeedbackRepository by delegating to
 * RepositoryModule.providesFeedbackRepository$app_release with a FeedbackApi and a
 * TokenErrorHandler. Construction and create() only save the module and the two providers, so
 * dependency lookup is deferred to get(). Every get() fetches both values and calls the module
 * again, with no caching in this class. A null result raises a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.FeedbackApi;
import com.ralvevex.app12931.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackApi> apiProvider;

  /**
   * Held as a Provider, so each get() may receive whatever handler instance the provider currently
   * supplies.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedbackApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedbackRepository get() {
    // The FeedbackApi is obtained first and the handler second. The module method runs only after
    // both succeed.
    return Preconditions.checkNotNull(
        module.providesFeedbackRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FeedbackApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static alternative that takes concrete dependencies and applies the same non-null requirement.
   */
  public static FeedbackRepository proxyProvidesFeedbackRepository$app_release(
      RepositoryModule instance, FeedbackApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
