/*
 * Supplies a Gson instance by calling RestModule.provideGson$app_release on each get(), with no
 * caching in this class. create() only wraps the module. A null from the module makes
 * Preconditions.checkNotNull throw a NullPointerException.
 */
package com.ralvevex.app12931.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }

  /**
   * Same call and null check as get(), on a caller-supplied module and without a factory instance.
   */
  public static Gson proxyProvideGson$app_release(RestModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
