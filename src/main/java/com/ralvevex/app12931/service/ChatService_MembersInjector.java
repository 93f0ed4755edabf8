/*
 * Sets the account manager and notification handler fields of ChatService from providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * and the setters write the package-visible fields directly.
 */
package com.ralvevex.app12931.service;

import com.ralvevex.app12931.component.AccountManager;
import com.ralvevex.app12931.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ChatService_MembersInjector implements MembersInjector<ChatService> {

  /**
   * Every injectMembers call does a fresh get() on both providers; whether services share
   * instances depends on how the providers are scoped.
   */
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  @SuppressWarnings("WeakerAccess")
  public ChatService_MembersInjector(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<ChatService> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatService_MembersInjector(mAccountManagerProvider, mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(ChatService instance) {
    // The account manager is set before the notification handler; if the second get() throws, the
    // first field is already set.
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  @SuppressWarnings("WeakerAccess")
  public static void injectMAccountManager(ChatService instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  @SuppressWarnings("WeakerAccess")
  public static void injectMNotificationHandler(
      ChatService instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
