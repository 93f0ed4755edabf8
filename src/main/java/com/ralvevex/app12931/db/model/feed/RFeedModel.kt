/*
 * Stores a FeedModel in Realm as one Gson JSON string, with its id beside it. toRealmObject
 * serializes the model and copies a new managed row in. fromRealm parses the row back and returns
 * null for a null row.
 */
package com.ralvevex.app12931.db.model.feed

import com.ralvevex.app12931.db.model.RealmConvertAdapter
import com.ralvevex.app12931.db.model.realmGson
import com.ralvevex.app12931.model.feed.FeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * A new post, as JSON, left for the feed to pick up.
 */
open class RFeedModel : RealmObject(), RealmConvertAdapter<FeedModel> {

    var id: Int = 0
    var json: String? = null

    override fun fromRealm(fromRealm: RealmObject?): FeedModel? =
            (fromRealm as RFeedModel?)?.let { realmGson.fromJson(it.json, FeedModel::class.java) }

    override fun toRealmObject(realm: Realm, fromModel: FeedModel): RealmObject =
            realm.copyToRealm(RFeedModel().apply {
                // A model whose id is null is stored under id 0.
                id = fromModel.id ?: 0
                json = realmGson.toJson(fromModel)
            })
}
