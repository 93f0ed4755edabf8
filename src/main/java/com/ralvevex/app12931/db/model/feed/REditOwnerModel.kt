package com.ralvevex.app12931.db.model.feed

import io.realm.RealmObject

/**
 * A post owner's new name and photo, for the feed to show on the owner's posts.
 */
open class REditOwnerModel : RealmObject() {

    var id: Int = 0
    var name: String? = null
    var photo: String? = null
}
