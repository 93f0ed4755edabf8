/*
 * Keeps a Realm-stored list of retry chat messages for each conversation id. add finds the
 * conversation's table inside a write transaction and either creates the table holding the message
 * or appends the message to it. toValuesList converts that list back to ChatMessage objects. The
 * Realm opened in the constructor serves every call until close.
 */
package com.ralvevex.app12931.db.repository.chat;

import com.ralvevex.app12931.db.RealmUtils;
import com.ralvevex.app12931.db.model.chat.RChatMessage;
import com.ralvevex.app12931.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app12931.db.repository.OneToManyRepository;
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(final String key, final ChatMessage value) {
        Timber.d("add, key " + key + ", value " + value);
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        Timber.d("add, existingTable " + existingTable);
        if (existingTable == null) {
            RChatRetryMessageTable rTable = new RChatRetryMessageTable();
            rTable.setConversationId(key);
            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, value);
            rTable.getRetryMessages().add(rRetryMessage);
            Timber.d("add, execute, retryMessages isManaged " + rTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Timber.d("add, execute, add newTable " + rTable);
            mRealm.copyToRealmOrUpdate(rTable);
        } else {
            Timber.d("existing table " + existingTable);
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, value));
        }
        mRealm.commitTransaction();
    }

    /**
     * Returns the first table whose conversationId equals key, or null when none exists.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String key) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", key)
                .findFirst();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        RChatRetryMessageTable rTable = findRChatRetryMessageTable(key);
        List<ChatMessage> values = new ArrayList<>();
        if (rTable != null && rTable.getRetryMessages() != null) {
            for (RChatMessage rMessage : rTable.getRetryMessages()) {
                values.add(rMessage.fromRealm(rMessage));
            }
        }
        return values;
    }

    @Override
    public void update(ChatMessage message) {
    }

    @Override
    public void remove(ChatMessage message) {
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", message.getRandomId());
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
