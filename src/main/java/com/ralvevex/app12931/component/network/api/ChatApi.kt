/*
 * Lists the Retrofit calls for in-app chat. They cover listing and searching conversations,
 * opening the support conversation, and reading a conversation's messages page by page. They also
 * send, edit and delete messages and report seen and typing state. The search and message reads
 * return PaginationResponse pages, and Retrofit drops any nullable query argument that is null.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.chat.ChatSeenModel
import com.ralvevex.app12931.model.chat.ConversationId
import com.ralvevex.app12931.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    @GET("v2/Chat/App")
    fun getSearchedModels(
            @Query("search") search: String?,
            @Query("conversationId") id: String?,
            @Query("count") count: Int): Deferred<PaginationResponse<ChatConversationModel>>

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    /**
     * messageId is optional; when it is null, the conversationId path segment is the only thing
     * that identifies the request.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(
        @Path("conversationId") conversationId: String,
        @Query("messageId") messageId: Int?
    ): Deferred<PaginationResponse<ChatMessage>>

    /**
     * count is non-null and always sent, unlike search and clientId.
     */
    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(
            @Query("search") search: String?,
            @Query("clientId") id: Int?,
            @Query("count") count: Int): Deferred<PaginationResponse<NewUserConversationModel>>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * The message id goes in the query string because this DELETE carries no body.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") id: Int): Deferred<ChatMessage>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

}
