/*
 * Supplies a BookingApi by passing a Retrofit instance to ServerApiModule and rejecting a null
 * return value. get() resolves the Retrofit through its Provider each time. The static proxy lets
 * a caller that already holds a module and a Retrofit skip the Provider and still get the null
 * check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory
    implements Factory<BookingApi> {
  private final ServerApiModule module;

  /**
   * The constructor only stores this Provider; the Retrofit is requested later, inside get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookingApi get() {
    // No caching happens at this level: every call re-invokes the module method. A null BookingApi
    // makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.providesBookingApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesBookingApi$app_release(Retrofit)}. */
  public static BookingApi proxyProvidesBookingApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesBookingApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
