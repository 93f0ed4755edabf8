/*
 * Dagger factory for RestModule's Retrofit binding. get() fetches Gson and OkHttpClient from their
 * providers on each call and passes them to provideRetrofit$app_release. The static proxy takes
 * both values directly. Both paths reject a null result with the same message.
 */
package com.ralvevex.app12931.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit built from the Gson and OkHttpClient providers, resolved on every get().
 */
public final class RestModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofit$app_releaseFactory(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here: each get() calls the module method again, so any reuse of one
    // Retrofit has to come from whoever wraps this factory.
    return Preconditions.checkNotNull(
        module.provideRetrofit$app_release(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the same three arguments.
   */
  public static RestModule_ProvideRetrofit$app_releaseFactory create(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideRetrofit$app_releaseFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * For callers that already hold the Gson and OkHttpClient; the null check matches get().
   */
  public static Retrofit proxyProvideRetrofit$app_release(
      RestModule instance, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit$app_release(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
