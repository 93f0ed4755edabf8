/*
 * Makes a FeedRepository by calling RepositoryModule.providesFeedRepository$app_release with a
 * FeedApi and a TokenErrorHandler. Both arguments come from providers that are read only within
 * get(). Each call repeats those reads and the module call, because this factory stores no result.
 * A null from the module is refused by Preconditions.checkNotNull, which throws a
 * NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.FeedApi;
import com.ralvevex.app12931.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements Factory<FeedRepository> {
  private final RepositoryModule module;

  private final Provider<FeedApi> apiProvider;

  /**
   * Looked up afresh on each get(). Sharing of the handler depends on the provider, not on this
   * class.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedRepository get() {
    // Resolves the FeedApi, then the handler, then calls the module. A failure in an earlier
    // provider prevents the later steps.
    return Preconditions.checkNotNull(
        module.providesFeedRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FeedApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Same construction and null rule as get(), but with the dependencies passed in directly.
   */
  public static FeedRepository proxyProvidesFeedRepository$app_release(RepositoryModule instance,
      FeedApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesFeedRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
