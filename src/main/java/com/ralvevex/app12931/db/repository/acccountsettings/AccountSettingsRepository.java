/*
 * Keeps AccountSettings in the default Realm, which is opened at construction and released by
 * close().
 */
package com.ralvevex.app12931.db.repository.acccountsettings;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app12931.db.repository.Repository;
import com.ralvevex.app12931.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    private final Realm mRealm;

    public AccountSettingsRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(AccountSettings item) {
        // Deletes every existing row first, so add replaces the earlier settings instead of
        // appending. The delete and the insert commit in separate transactions.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RAccountSettings rItem = new RAccountSettings();
        RealmUtils.add(mRealm, item, rItem);
    }

    @Override
    public void remove(AccountSettings item) {

    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public AccountSettings first() {
        RAccountSettings settings = RealmUtils.first(mRealm, RAccountSettings.class);
        // A fresh RAccountSettings serves only as the adapter that converts the stored row, or
        // null, into a model.
        return new RAccountSettings().fromRealm(settings);
    }
}
