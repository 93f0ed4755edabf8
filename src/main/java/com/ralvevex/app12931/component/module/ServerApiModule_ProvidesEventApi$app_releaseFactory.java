/*
 * Produces an EventApi by handing a Retrofit instance to ServerApiModule and refusing a null
 * result. get() draws the Retrofit from its Provider every time it runs. The static proxy accepts
 * the module and the Retrofit directly and applies the same null check.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesEventApi$app_releaseFactory
    implements Factory<EventApi> {
  private final ServerApiModule module;

  /**
   * Stored unresolved, so creating this factory triggers no Retrofit construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesEventApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventApi get() {
    // The module is called on every get(); nothing is stored between calls. A null EventApi causes
    // checkNotNull to throw with this message.
    return Preconditions.checkNotNull(
        module.providesEventApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesEventApi$app_release(Retrofit)}. */
  public static EventApi proxyProvidesEventApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesEventApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
