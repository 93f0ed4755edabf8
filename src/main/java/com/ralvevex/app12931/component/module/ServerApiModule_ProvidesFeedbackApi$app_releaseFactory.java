/*
 * Yields a FeedbackApi by passing a Retrofit instance to ServerApiModule and failing on a null
 * result. get() fetches the Retrofit from its stored Provider on every call. The static proxy
 * serves callers that already hold both the module and the Retrofit, and it checks for null the
 * same way.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
    implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  /**
   * Held unresolved until get(), so the Retrofit is built only on demand.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    // Each call delegates to the module again rather than reusing an earlier result. A null
    // FeedbackApi makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedbackApi$app_release(Retrofit)}. */
  public static FeedbackApi proxyProvidesFeedbackApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
