/*
 * Declares the contract between the chat search screen and its presenter. The presenter takes a
 * query, a count and a paging flag for one of two searches, existing conversations or new users.
 * It answers through the matching success or error method on the View. Each success hands back the
 * same isPagination value it was given, so the view can tell an appended page from a fresh result
 * list.
 */
package com.ralvevex.app12931.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener,
            OnDrawerOptionEnabled {
        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean)
        /**
         * Both arguments are nullable, so an implementation must cope with an error that has no
         * id, no message, or neither.
         */
        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter() : BasePresenter() {
        /**
         * Unlike searchNewUsers, query and conversationId may both be null here.
         */
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }
}
