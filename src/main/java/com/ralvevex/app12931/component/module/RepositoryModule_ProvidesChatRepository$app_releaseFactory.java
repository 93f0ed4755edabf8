/*
 * Yields a ChatRepository by handing a ChatApi and a TokenErrorHandler to
 * RepositoryModule.providesChatRepository$app_release. The providers are not consulted at
 * construction, only inside get(). Each call to get() therefore repeats the provider lookups and
 * the module call, because this class stores no instance. A null return fails immediately through
 * Preconditions.checkNotNull with a NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.ChatApi;
import com.ralvevex.app12931.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<ChatApi> apiProvider;

  /**
   * A Provider, not a handler object, so a new lookup happens on every get().
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // The ChatApi is fetched before the handler, and both are fetched before the module runs. If
    // either throws, no repository is built.
    return Preconditions.checkNotNull(
        module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(
      RepositoryModule module, Provider<ChatApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Takes ready-made dependencies instead of providers and enforces the same non-null result.
   */
  public static ChatRepository proxyProvidesChatRepository$app_release(RepositoryModule instance,
      ChatApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesChatRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
