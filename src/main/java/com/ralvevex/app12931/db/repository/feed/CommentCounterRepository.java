/*
 * Stores and reads RCommentCounterModel Realm objects directly, with no separate plain model. add
 * and remove pass through RealmUtils on the default Realm, which is held from construction until
 * close.
 */
package com.ralvevex.app12931.db.repository.feed;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.feed.RCommentCounterModel;
import com.ralvevex.app12931.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {
    private final Realm mRealm;

    public CommentCounterRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(RCommentCounterModel value) {
        RealmUtils.add(mRealm, value);
    }

    @Override
    public void remove(RCommentCounterModel value) {
        RealmUtils.remove(mRealm, value);
    }

    @Override
    public RCommentCounterModel first() {
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
