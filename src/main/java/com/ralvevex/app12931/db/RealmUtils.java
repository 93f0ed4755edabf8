/*
 * Static helpers that move data between app models and Realm objects through a
 * RealmConvertAdapter, and that add, delete and read Realm records. The adapter owns the mapping
 * in both directions, and the list helpers copy element by element in source order. The add,
 * remove and removeAll helpers open and commit their own transaction, so the given Realm must not
 * already be in a write transaction.
 */
package com.ralvevex.app12931.db;

import com.ralvevex.app12931.db.model.RealmConvertAdapter;
import com.ralvevex.app12931.db.specification.RealmSpecification;
import com.ralvevex.app12931.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * A null list returns with realmList unchanged. Otherwise each item is converted by the
     * adapter and appended in list order, with the adapter's RealmObject cast to T unchecked. No
     * transaction is opened here.
     */
    public static <T extends RealmObject, R> void fillRealmList(
            Realm realm,
            RealmList<T> realmList,
            List<R> list,
            RealmConvertAdapter<R> convertAdapter) {
        if (list == null) {
            return;
        }
        for (R listItem : list) {
            ((RealmList<T>) realmList).add((T) convertAdapter.toRealmObject(realm, listItem));
        }
    }

    /**
     * Builds a new detached list with one model per source element, in order; an empty source
     * gives an empty list.
     */
    public static <T, R extends RealmObject> List<T> createListFromRealmList(
            RealmList<R> source,
            RealmConvertAdapter<T> convertAdapter) {
        List<T> result = new ArrayList<>();
        for (R sourceItem : source) {
            result.add(convertAdapter.fromRealm(sourceItem));
        }
        return result;
    }

    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(
            RealmList<R> source,
            RealmConvertAdapter<T> convertAdapter) {
        ArrayList<T> result = new ArrayList<>();
        for (R sourceItem : source) {
            result.add(convertAdapter.fromRealm(sourceItem));
        }
        return result;
    }

    public static <T> void add(Realm realm, T item, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        // Whatever the adapter writes to realm inside this transaction is committed; its return
        // value is ignored.
        adapter.toRealmObject(realm, item);
        realm.commitTransaction();
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    /**
     * Deletes only the first match of the query; with no match it returns without opening a
     * transaction.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        RealmObject object = query.findFirst();
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> tClass, String fieldName, String fieldValue) {
        remove(realm, realm.where(tClass).equalTo(fieldName, fieldValue));
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> tClass, String fieldName, int fieldValue) {
        remove(realm, realm.where(tClass).equalTo(fieldName, fieldValue));
    }

    /**
     * The specification must be a RealmSpecification or the cast throws ClassCastException;
     * results are converted in the order Realm returns them.
     */
    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification specification, RealmConvertAdapter<T> convertAdapter) {
        RealmResults<R> resultList = ((RealmSpecification) specification).toRealmResults(realm);
        List<T> result = new ArrayList<>();
        for (R realmObject : resultList) {
            result.add(convertAdapter.fromRealm(realmObject));
        }
        return result;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm, Class<R> tClass, RealmConvertAdapter<T> convertAdapter) {
        RealmResults<R> realmResult = realm.where(tClass).findAll();
        List<T> result = new ArrayList<>();
        for (R dbObject : realmResult) {
            result.add(convertAdapter.fromRealm(dbObject));
        }
        return result;
    }

    /**
     * When nothing is stored, findFirst gives null, and that null is passed to the adapter as is.
     */
    public static <T, R extends RealmObject> T first(Realm realm, Class<R> tClass, RealmConvertAdapter<T> convertAdapter) {
        RealmObject realmObject = realm.where(tClass).findFirst();
        return convertAdapter.fromRealm(realmObject);
    }

    public static <R extends RealmObject> void removeAll(Realm realm, final Class<R> realmClass) {
        // executeTransaction commits after execute returns and cancels if execute throws, so a
        // failed delete leaves every row in place.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<R> result = realm.where(realmClass).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    public static <R extends RealmObject> R first(Realm realm, Class<R> realmClass) {
        return realm.where(realmClass).findFirst();
    }
}
