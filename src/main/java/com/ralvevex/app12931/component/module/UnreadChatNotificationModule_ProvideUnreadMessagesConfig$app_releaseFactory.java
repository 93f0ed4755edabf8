/*
 * Supplies UnreadMessagesConfig to a Dagger graph by feeding the SharedPreferences from its
 * provider into UnreadChatNotificationModule's provider method. The constructor or create() fixes
 * the module and the provider. get() resolves the preferences on each call, and the static proxy
 * accepts preferences the caller already holds.
 */
package com.ralvevex.app12931.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory
    implements Factory<UnreadMessagesConfig> {
  private final UnreadChatNotificationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UnreadMessagesConfig get() {
    // No instance is kept, so each get() builds a new config through the module; a null result
    // throws NullPointerException with the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.provideUnreadMessagesConfig$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory
      create(
          UnreadChatNotificationModule module,
          Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
        module, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link UnreadChatNotificationModule#provideUnreadMessagesConfig$app_release(SharedPreferences)}.
   */
  public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig$app_release(
      UnreadChatNotificationModule instance, SharedPreferences sharedPreferences) {
    // Applies the same non-null rule as get() to SharedPreferences that the caller supplies.
    return Preconditions.checkNotNull(
        instance.provideUnreadMessagesConfig$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
