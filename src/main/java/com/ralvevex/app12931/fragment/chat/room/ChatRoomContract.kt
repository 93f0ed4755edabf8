/*
 * Contract between the chat room screen and its presenter. The view calls the presenter to find
 * the admin conversation, page through messages, send, edit, delete, upload and mark items seen.
 * The presenter answers through the view's success and error callbacks, where errors carry an
 * optional id and message. Messages that were not sent have their own path: they are saved for
 * retry, removed when no longer needed, and fetched per conversation. They are then handed to the
 * view as a list through addNotSentMessages.
 */
package com.ralvevex.app12931.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.chat.ListItem
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.file.UploadedFileModel
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.view.ChatBottomPicker

interface ChatRoomContract {

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestConversationWithAdmin()
        /**
         * lastElemPosition and isPagination are set when loading further pages. The view's
         * onMessagesReceived takes a matching withPagination flag alongside the paged result.
         */
        internal abstract fun getConversationMessages(conversationId: String?, lastElemPosition: Int?, isPagination: Boolean)
        internal abstract fun requestSendMessage(message: ChatCreateMessage)
        internal abstract fun requestEditMessage(message: ChatMessage?)
        /**
         * Takes both the message and its list position. Success reaches the view as the position
         * alone, and failure as an error id and message.
         */
        internal abstract fun removeMessage(message: ChatMessage, position: Int)
        internal abstract fun sendIsTyping(conversationId: String?)
        internal abstract fun upload(attachment: AttachmentModel)
        internal abstract fun cancelUpload()
        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)
        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)
        internal abstract fun tryGetNotSentMessages(conversationId: String?)
        internal abstract fun sendSeenRequest(items: List<ListItem>, chat: ChatConversationData)
        internal abstract fun unregisterChat(chatId: String?)
        internal abstract fun registerChat(chatId: String?)
    }

    interface View : ChatBottomPicker.OnPickerItemsClickListener, SwipeRefreshLayout.OnRefreshListener,
        ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {
        fun onConversationWithAdminReceived(model: ChatConversationModel?)
        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)
        fun onMessagesReceived(result: PaginationResponse<ChatMessage>, withPagination: Boolean)
        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)
        fun onMessageSentSuccess(message: ChatMessage)
        fun onMessageSentError()
        fun onMessageEditSuccess(message: ChatMessage)
        fun onDeleteMessageSuccess(position: Int)
        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)
        fun onUploadError(errorId: Int?, errorMsg: String?)
        /**
         * On success the uploaded file is paired with the attachment model it came from. Failure
         * reports only an error id and message.
         */
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)
        fun addNotSentMessages(notSentMessages: List<ChatMessage>)
    }
}
