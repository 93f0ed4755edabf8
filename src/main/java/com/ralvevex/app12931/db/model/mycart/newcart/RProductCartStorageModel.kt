/*
 * Keeps the cart model in Realm as a single Gson JSON string; fromRealm parses it back and gives
 * null for a null row. toRealmObject only builds an unmanaged row and does not copy it into realm,
 * so the caller must insert it. The row has no key field, so whichever row the repository reads is
 * the cart.
 */
package com.ralvevex.app12931.db.model.mycart.newcart

import com.ralvevex.app12931.db.model.RealmConvertAdapter
import com.ralvevex.app12931.db.model.realmGson
import com.ralvevex.app12931.model.shop.productdetails.ProductCartStorageModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * The cart kept between launches, as JSON.
 */
open class RProductCartStorageModel : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    /**
     * Holds the whole cart serialized by realmGson; it is null only on a row built but not filled.
     */
    var json: String? = null

    override fun fromRealm(fromRealm: RealmObject?): ProductCartStorageModel? =
            (fromRealm as RProductCartStorageModel?)?.let { realmGson.fromJson(it.json, ProductCartStorageModel::class.java) }

    /**
     * Unmanaged: the repository inserts it.
     */
    override fun toRealmObject(realm: Realm, fromModel: ProductCartStorageModel): RProductCartStorageModel =
            RProductCartStorageModel().apply { json = realmGson.toJson(fromModel) }
}
