/*
 * Supplies AccountManager objects to Dagger. It fetches a SharedPreferences, an
 * UnreadMessagesConfig and a Gson from the stored providers and passes them to the module's
 * provide method. The static create method wraps the providers in a new factory. The static proxy
 * method calls the module directly with instances the caller already holds. Both get and the proxy
 * reject a null result.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.AccountManager;
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call asks every provider again, in argument order, so whether the same objects come back
   * depends on how those providers are scoped.
   */
  @Override
  public AccountManager get() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(
            sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /**
   * This path skips the providers, so the caller must build all three dependencies itself.
   */
  public static AccountManager proxyProvideAccountManager$app_release(
      AccountManagerModule instance,
      SharedPreferences sharedPreferences,
      UnreadMessagesConfig unreadMessagesConfig,
      Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideAccountManager$app_release(sharedPreferences, unreadMessagesConfig, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
