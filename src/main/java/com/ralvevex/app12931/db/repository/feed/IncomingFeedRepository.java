/*
 * Persists FeedModel values as RFeedModel rows in the default Realm, which the instance opens at
 * construction and releases in close.
 */
package com.ralvevex.app12931.db.repository.feed;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.feed.RFeedModel;
import com.ralvevex.app12931.db.repository.Repository;
import com.ralvevex.app12931.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm;

    public IncomingFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(FeedModel value) {
        RFeedModel rValue = new RFeedModel();
        RealmUtils.add(mRealm, value, rValue);
    }

    @Override
    public void remove(FeedModel value) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }
}
