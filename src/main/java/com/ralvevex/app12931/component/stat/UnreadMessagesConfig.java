package com.ralvevex.app12931.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The conversations with unread messages; the counter shown on the chat menu item is their number.
 */
public class UnreadMessagesConfig {
    private static final String UNREAD_CHATS_PREF = "com.ralvevex.app12931::UNREAD_CHATS_PREF";

    private final SharedPreferences sharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    public void increaseCounter(String conversationId) {
        Set<String> chats = unreadChats();
        chats.add(conversationId);
        store(chats);
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> chats = unreadChats();
        chats.remove(conversationId);
        store(chats);
    }

    public void clearUnreadCounter() {
        sharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    // A copy: the set returned by getStringSet must not be modified
    private Set<String> unreadChats() {
        return new HashSet<>(sharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }

    private void store(Set<String> chats) {
        sharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }
}
