/*
 * Supplies a GalleryLastPageStorage to Dagger by passing a SharedPreferences into the module's
 * provideGalleryLastPageStorage. Unlike most factories here, the module method name carries no
 * extra suffix.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call reads the preferences provider again and asks the module for a storage object.
   * Repeated calls therefore return whatever the module builds each time.
   */
  @Override
  public GalleryLastPageStorage get() {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGalleryLastPageStorage(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(module, sharedPreferencesProvider);
  }

  /**
   * Takes the preferences directly instead of a provider, with the same null check.
   */
  public static GalleryLastPageStorage proxyProvideGalleryLastPageStorage(
      GalleryLastPageStorageModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideGalleryLastPageStorage(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
