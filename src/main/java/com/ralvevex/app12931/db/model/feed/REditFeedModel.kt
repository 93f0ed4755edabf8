/*
 * Stores an EditFeedModel in Realm as one Gson JSON string, with its id beside it. toRealmObject
 * serializes the model and copies a new managed row into the given Realm. fromRealm parses the
 * JSON back and returns null for a null row.
 */
package com.ralvevex.app12931.db.model.feed

import com.ralvevex.app12931.db.model.RealmConvertAdapter
import com.ralvevex.app12931.db.model.realmGson
import com.ralvevex.app12931.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * An edited post, as JSON, left for the feed to pick up.
 */
open class REditFeedModel : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    var id: Int = 0
    var json: String? = null

    override fun fromRealm(fromRealm: RealmObject?): EditFeedModel? =
            (fromRealm as REditFeedModel?)?.let { realmGson.fromJson(it.json, EditFeedModel::class.java) }

    /**
     * copyToRealm needs an open write transaction on realm.
     */
    override fun toRealmObject(realm: Realm, fromModel: EditFeedModel): RealmObject =
            realm.copyToRealm(REditFeedModel().apply {
                id = fromModel.id
                json = realmGson.toJson(fromModel)
            })
}
