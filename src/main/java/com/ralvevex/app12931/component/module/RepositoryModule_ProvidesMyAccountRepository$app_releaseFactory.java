/*
 * Provides a MyAccountRepository by passing a MyAccountApi and a TokenErrorHandler to
 * RepositoryModule.providesMyAccountRepository$app_release. The factory keeps just the module and
 * the two providers, so both dependencies are resolved only when get() runs. Each call performs
 * the lookups and the module call again, with no cached instance here. A null result is turned
 * into a NullPointerException by Preconditions.checkNotNull.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.MyAccountApi;
import com.ralvevex.app12931.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {
  private final RepositoryModule module;

  private final Provider<MyAccountApi> apiProvider;

  /**
   * A Provider rather than a handler object, so each get() performs its own lookup.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(RepositoryModule module,
      Provider<MyAccountApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public MyAccountRepository get() {
    // The MyAccountApi is fetched before the handler. If either provider throws, the module method
    // is never reached.
    return Preconditions.checkNotNull(
        module.providesMyAccountRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(
      RepositoryModule module, Provider<MyAccountApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static path for already-built dependencies. It applies the same null rule as get().
   */
  public static MyAccountRepository proxyProvidesMyAccountRepository$app_release(
      RepositoryModule instance, MyAccountApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
