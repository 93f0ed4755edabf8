/*
 * Supplies a ProductCartManager by calling
 * ProductCartManagerModule.provideProductCartManager$app_release each time get() runs. The factory
 * keeps no result, so it does no caching of its own. create() only wraps the module, so nothing is
 * built until get() is called. A null from the module makes Preconditions.checkNotNull throw a
 * NullPointerException with the given message.
 */
package com.ralvevex.app12931.component.module;

import com.ralvevex.app12931.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements Factory<ProductCartManager> {
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(
      ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    return Preconditions.checkNotNull(
        module.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(
      ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }

  /**
   * Does the same call and null check as get(), but on a module instance the caller passes in,
   * with no factory object needed.
   */
  public static ProductCartManager proxyProvideProductCartManager$app_release(
      ProductCartManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
