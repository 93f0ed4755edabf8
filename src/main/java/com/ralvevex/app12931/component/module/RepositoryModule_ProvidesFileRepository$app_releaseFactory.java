/*
 * Constructs a FileRepository from a FileApi and a TokenErrorHandler via
 * RepositoryModule.providesFileRepository$app_release. No provider is touched until get() is
 * called. Each get() re-reads both providers and re-runs the module method, since this factory
 * retains nothing it returns. Preconditions.checkNotNull throws a NullPointerException with the
 * given message if the module produces null.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.TokenErrorHandler;
import com.ralvevex.app12931.component.network.api.FileApi;
import com.ralvevex.app12931.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  private final Provider<FileApi> apiProvider;

  /**
   * Kept as a Provider, so the handler is fetched per get() instead of once at construction.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    // Evaluation runs left to right: the FileApi, then the handler, then the module. An exception
    // at any point aborts building the repository.
    return Preconditions.checkNotNull(
        module.providesFileRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FileApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Direct static call with supplied dependencies, enforcing the same null rule as get().
   */
  public static FileRepository proxyProvidesFileRepository$app_release(RepositoryModule instance,
      FileApi api, TokenErrorHandler handler) {
    return Preconditions.checkNotNull(
        instance.providesFileRepository$app_release(api, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
