package com.ralvevex.app12931.db.specification;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * A Specification answered by a Realm query.
 */
public interface RealmSpecification extends Specification {

    <R extends RealmObject> RealmResults<R> toRealmResults(Realm realm);
}
