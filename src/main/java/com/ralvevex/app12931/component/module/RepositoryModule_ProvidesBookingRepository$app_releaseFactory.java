/*
 * Creates a BookingRepository from a BookingApi and a TokenErrorHandler by delegating to
 * RepositoryModule.providesBookingRepository$app_release. The constructor and create() only store
 * references, so no dependency is touched until get() runs. Every get() reads both providers and
 * invokes the module again, and no result is kept. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException carrying the message shown.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.BookingApi;
import com.ralvevex.app12931.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  /**
   * Looked up per get() rather than captured once, so each repository receives whatever this
   * provider yields at that moment.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // The arguments are evaluated in order: the API first, then the handler. The module method
    // runs only if both provider calls succeed.
    return Preconditions.checkNotNull(
        module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(
      RepositoryModule module, Provider<BookingApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static path with explicit dependencies. Its null rule is identical to the one in get().
   */
  public static BookingRepository proxyProvidesBookingRepository$app_release(
      RepositoryModule instance, BookingApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesBookingRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
