package com.ralvevex.app12931.model.account.userprofilemodel;

import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel;
import com.google.gson.annotations.SerializedName;

/**
 * Another client's profile (Client/Profile/{id}). conversation is the existing chat with that
 * client, or null when there is none yet.
 */
public class UserProfile {

    @SerializedName("id")
    private int id;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("conversation")
    private ChatConversationModel conversation;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageName() {
        return imageName;
    }

    public ChatConversationModel getConversation() {
        return conversation;
    }
}
