/*
 * Two-way mapping between a model type T and its Realm object counterpart.
 */
package com.ralvevex.app12931.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {

    T fromRealm(RealmObject fromRealm);

    RealmObject toRealmObject(Realm realm, T fromModel);
}
