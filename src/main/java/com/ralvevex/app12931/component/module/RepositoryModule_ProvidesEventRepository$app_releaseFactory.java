/*
 * Returns an EventRepository built by RepositoryModule.providesEventRepository$app_release from an
 * EventApi and a TokenErrorHandler. The factory only keeps the module and two providers. get()
 * asks each provider for a value and then calls the module, again on every invocation, since
 * nothing is memoised here. Preconditions.checkNotNull turns a null module result into a
 * NullPointerException with the quoted message.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.EventApi;
import com.ralvevex.app12931.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<EventApi> apiProvider;

  /**
   * Kept as a Provider so the handler is resolved at each get() instead of at construction.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public EventRepository get() {
    // Left-to-right evaluation means the EventApi is resolved first, then the handler, then the
    // module is invoked. An exception at any step ends the call.
    return Preconditions.checkNotNull(
        module.providesEventRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(
      RepositoryModule module, Provider<EventApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static entry for callers holding the dependencies directly. It applies the same null check.
   */
  public static EventRepository proxyProvidesEventRepository$app_release(RepositoryModule instance,
      EventApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesEventRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
