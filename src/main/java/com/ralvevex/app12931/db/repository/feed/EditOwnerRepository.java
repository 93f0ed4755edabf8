/*
 * Stores REditOwnerModel Realm objects as they are. add goes through RealmUtils, remove deletes
 * the row whose id matches the given model, and first reads the first stored one.
 */
package com.ralvevex.app12931.db.repository.feed;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.feed.REditOwnerModel;
import com.ralvevex.app12931.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm;

    public EditOwnerRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(REditOwnerModel value) {
        RealmUtils.add(mRealm, value);
    }

    @Override
    public void remove(REditOwnerModel editOwnerModel) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", editOwnerModel.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        return mRealm.where(REditOwnerModel.class).findFirst();
    }
}
