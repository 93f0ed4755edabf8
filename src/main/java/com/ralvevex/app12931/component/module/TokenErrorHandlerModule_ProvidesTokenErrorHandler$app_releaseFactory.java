/*
 * Supplies a TokenErrorHandler to a Dagger graph from two inputs, a RefreshTokenApi and an
 * AccountManager, each taken from its own provider. The constructor or create() binds the module
 * and both providers. get() resolves the two dependencies and passes them to
 * TokenErrorHandlerModule's provider method, while the static proxy takes both values directly.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.AccountManager;
import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory
    implements Factory<TokenErrorHandler> {
  private final TokenErrorHandlerModule module;

  private final Provider<RefreshTokenApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TokenErrorHandler get() {
    // The API provider is asked before the account manager provider, in argument order. Both are
    // resolved again on every get(), and a null handler fails with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesTokenErrorHandler$app_release(apiProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
        module, apiProvider, accountManagerProvider);
  }

  /**
   * Proxies {@link TokenErrorHandlerModule#providesTokenErrorHandler$app_release(RefreshTokenApi,
   * AccountManager)}.
   */
  public static TokenErrorHandler proxyProvidesTokenErrorHandler$app_release(
      TokenErrorHandlerModule instance,
      RefreshTokenApi api,
      AccountManager accountManager) {
    // Applies the same null check as get(), so both paths reject a null handler in the same way.
    return Preconditions.checkNotNull(
        instance.providesTokenErrorHandler$app_release(api, accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
