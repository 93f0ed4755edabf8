/*
 * Keeps a single stored product cart. add first clears the existing RProductCartStorageModel and
 * then inserts the converted new one, and first reads the stored cart back as a
 * ProductCartStorageModel.
 */
package com.ralvevex.app12931.db.repository.mycart;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app12931.db.repository.Repository;
import com.ralvevex.app12931.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;

    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel value) {
        removeOldCartStorage();
        insertNewCartStorage(value);
    }

    private void insertNewCartStorage(ProductCartStorageModel value) {
        // Conversion and insert share one write transaction, which is committed once.
        mRealm.beginTransaction();
        RProductCartStorageModel rValue = new RProductCartStorageModel().toRealmObject(mRealm, value);
        mRealm.insert(rValue);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        RProductCartStorageModel storage = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, storage);
    }

    @Override
    public void remove(ProductCartStorageModel productCartStorageModel) {

    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
