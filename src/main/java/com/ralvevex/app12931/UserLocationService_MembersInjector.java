/*
 * Fills the single appConfigRepository field of a UserLocationService from a javax.inject
 * provider. injectMembers asks the provider for a value on each call and writes it through the
 * static injectAppConfigRepository, which can also be called directly with a ready value.
 */
package com.ralvevex.app12931;

import com.ralvevex.app12931.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    public UserLocationService_MembersInjector(Provider<AppConfigRepository> appConfigRepositoryProvider) {
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    public static MembersInjector<UserLocationService> create(Provider<AppConfigRepository> appConfigRepositoryProvider) {
        return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
    }

    /**
     * Each call runs get() again, so injecting the same service twice overwrites the field. A null
     * instance throws NullPointerException only after get() has already run.
     */
    @Override
    public void injectMembers(UserLocationService instance) {
        injectAppConfigRepository(instance, this.appConfigRepositoryProvider.get());
    }

    public static void injectAppConfigRepository(UserLocationService instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }
}
