/*
 * Persists EditFeedModel values through Realm by pairing each one with a fresh REditFeedModel
 * handed to RealmUtils. Reads and deletes address rows by the REditFeedModel class, and deletes
 * match on the model's id.
 */
package com.ralvevex.app12931.db.repository.feed;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.feed.REditFeedModel;
import com.ralvevex.app12931.db.repository.Repository;
import com.ralvevex.app12931.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm;

    public EditFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(EditFeedModel value) {
        REditFeedModel rValue = new REditFeedModel();
        RealmUtils.add(mRealm, value, rValue);
    }

    @Override
    public void remove(EditFeedModel editFeedModel) {
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", editFeedModel.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
