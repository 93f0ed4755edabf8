/*
 * Fills the three injected fields of FirebaseNotificationService from Dagger providers. A caller
 * builds the injector once with the providers, through the constructor or create, and then calls
 * injectMembers on each service instance. injectMembers pulls one value from each provider and
 * hands it to the matching static setter. The setters write straight into the service's fields, so
 * those fields cannot be private, and each setter can also be called alone to set one field by
 * hand.
 */
package com.ralvevex.app12931.push.fcm;

import android.content.SharedPreferences;

import com.ralvevex.app12931.component.network.repository.AppConfigRepository;
import com.ralvevex.app12931.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {

  /**
   * Providers are kept rather than resolved here: get() runs on every injectMembers call, so
   * whether services share an instance depends on how each provider is scoped.
   */
  private final Provider<NotificationHandler> notificationHandlerProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  @SuppressWarnings("WeakerAccess")
  public FirebaseNotificationService_MembersInjector(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new FirebaseNotificationService_MembersInjector(
        notificationHandlerProvider, sharedPreferencesProvider, appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // Order is handler, then preferences, then config; if a later get() throws, the earlier fields
    // are already set on the instance.
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  @SuppressWarnings("WeakerAccess")
  public static void injectNotificationHandler(
      FirebaseNotificationService instance, NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  @SuppressWarnings("WeakerAccess")
  public static void injectSharedPreferences(
      FirebaseNotificationService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @SuppressWarnings("WeakerAccess")
  public static void injectAppConfigRepository(
      FirebaseNotificationService instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
