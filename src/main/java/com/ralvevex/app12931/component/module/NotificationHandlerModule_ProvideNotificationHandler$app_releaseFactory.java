/*
 * Assembles a NotificationHandler from six dependencies: a Context, an AccountManager, a
 * MenuConfigStorage, an AppConfigStorage, a Gson and an UnreadMessagesConfig. AccountManager,
 * MenuConfigStorage and AppConfigStorage are the same types that factories above produce. The
 * constructor only stores providers, and get reads all six and passes them to the module's provide
 * method. The static proxy method does the same with ready instances.
 */
package com.ralvevex.app12931.component.module;

import android.content.Context;

import com.ralvevex.app12931.component.AccountManager;
import com.ralvevex.app12931.component.AppConfigStorage;
import com.ralvevex.app12931.component.MenuConfigStorage;
import com.ralvevex.app12931.component.notification.NotificationHandler;
import com.ralvevex.app12931.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  /**
   * Only stores the providers; no dependency is fetched until get runs.
   */
  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  /**
   * Providers are queried in parameter order: context, account manager, menu storage, app config
   * storage, Gson, unread config. If one of them throws, the later ones are never asked and the
   * module is not called.
   */
  @Override
  public NotificationHandler get() {
    // If the module returns null, a NullPointerException with the message shown is thrown.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(
            contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(), appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order matches the constructor. Each parameter has a distinct type, so a mix-up fails
   * to compile.
   */
  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(module, contextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  /**
   * For callers that already hold all six objects. It builds the handler through the module with
   * the same null check as get.
   */
  public static NotificationHandler proxyProvideNotificationHandler$app_release(
      NotificationHandlerModule instance,
      Context context,
      AccountManager accountManager,
      MenuConfigStorage menuConfigStorage,
      AppConfigStorage appConfigStorage,
      Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    return Preconditions.checkNotNull(
        instance.provideNotificationHandler$app_release(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
