package com.ralvevex.app12931.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The messages of one conversation that are waiting to be sent again.
 */
open class RChatRetryMessageTable : RealmObject() {

    @PrimaryKey
    var conversationId: String? = null
    var retryMessages: RealmList<RChatMessage> = RealmList()
}
