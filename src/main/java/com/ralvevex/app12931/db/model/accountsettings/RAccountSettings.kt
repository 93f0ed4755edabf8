/*
 * Stores AccountSettings in Realm as one JSON string written and read with realmGson, so the Realm
 * schema keeps a single field whatever the model contains.
 */
package com.ralvevex.app12931.db.model.accountsettings

import com.ralvevex.app12931.db.model.RealmConvertAdapter
import com.ralvevex.app12931.db.model.realmGson
import com.ralvevex.app12931.model.account.AccountSettings
import io.realm.Realm
import io.realm.RealmObject

/**
 * The account settings kept on the device, as JSON.
 */
open class RAccountSettings : RealmObject(), RealmConvertAdapter<AccountSettings> {

    var json: String? = null

    /**
     * A null object gives null; any other RealmObject type fails the cast.
     */
    override fun fromRealm(fromRealm: RealmObject?): AccountSettings? =
            (fromRealm as RAccountSettings?)?.let { realmGson.fromJson(it.json, AccountSettings::class.java) }

    /**
     * copyToRealm returns a managed object, so this must run inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, fromModel: AccountSettings): RealmObject =
            realm.copyToRealm(RAccountSettings().apply { json = realmGson.toJson(fromModel) })
}
