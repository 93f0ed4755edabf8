package com.ralvevex.app12931.db.model.chat

import com.ralvevex.app12931.db.model.RealmConvertAdapter
import com.ralvevex.app12931.db.model.realmGson
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import io.realm.Realm
import io.realm.RealmObject

/**
 * A chat message waiting to be sent again, as JSON; randomId is kept apart so it can be removed
 * once sent.
 */
open class RChatMessage : RealmObject(), RealmConvertAdapter<ChatMessage> {

    var randomId: String? = null
    var json: String? = null

    override fun fromRealm(fromRealm: RealmObject?): ChatMessage? =
            (fromRealm as RChatMessage?)?.let { realmGson.fromJson(it.json, ChatMessage::class.java) }

    /**
     * Unmanaged: it is stored with the retry table it is added to.
     */
    override fun toRealmObject(realm: Realm, fromModel: ChatMessage): RChatMessage = RChatMessage().apply {
        randomId = fromModel.randomId
        json = realmGson.toJson(fromModel)
    }
}
