package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LikesConterSharePrefStorage by calling its constructor directly with SharedPreferences
 * and Gson from providers. No module is involved.
 */
public final class LikesConterSharePrefStorage_Factory implements Factory<LikesConterSharePrefStorage> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LikesConterSharePrefStorage_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * No null check is needed because a constructor call cannot yield null. A new object is made on
   * every call.
   */
  @Override
  public LikesConterSharePrefStorage get() {
    return new LikesConterSharePrefStorage(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched until get runs.
   */
  public static LikesConterSharePrefStorage_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new LikesConterSharePrefStorage_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
