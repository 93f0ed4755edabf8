/*
 * Gives Dagger the Application held by AppModule. It needs no other dependencies and throws if the
 * module returns null.
 */
package com.ralvevex.app12931.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get, so whether the same Application comes back is up to the module.
   */
  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  /**
   * A static route for callers that hold the module but not a factory.
   */
  public static Application proxyProvidesApplication$app_release(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
