/*
 * Gives Dagger the application Context from AppModule. Unlike the Application factory above, the
 * type bound here is the general Context.
 */
package com.ralvevex.app12931.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached: every get calls the module again, and a null result raises a
   * NullPointerException with the message below.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
  }

  /**
   * Same check as get, for a caller that holds the module directly.
   */
  public static Context proxyProvidesApplicationContext$app_release(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
