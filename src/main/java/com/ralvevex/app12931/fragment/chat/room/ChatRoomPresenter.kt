/*
 * Presenter for a chat room screen that passes view requests to the chat and file repositories and
 * sends their results back to view callbacks, with every call made on the presenter's
 * coroutineContext. Messages that failed to send are kept in a retry table repository. That
 * repository is created the first time any retry method needs it and is then reused. Uploads are
 * routed by attachment type to one of four file repository calls, and each reports only the first
 * uploaded file to the view. Notification registration is skipped when the chat id is null.
 */
package com.ralvevex.app12931.fragment.chat.room

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.ChatRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.component.notification.NotificationHandler
import com.ralvevex.app12931.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app12931.model.chat.ChatSeenModel
import com.ralvevex.app12931.model.chat.ConversationId
import com.ralvevex.app12931.model.chat.ListItem
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app12931.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.UploadedFileModel
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.util.getLastMessage
import com.ralvevex.app12931.util.isExistMoreThenOneMessage

class ChatRoomPresenter(private val view: ChatRoomContract.View, menuController: MenuController) : ChatRoomContract.Presenter() {

    /**
     * The repositories and the notification handler are read once from the menu controller when
     * the presenter is built.
     */
    private val chatRepository: ChatRepository = menuController.chatRepository

    private val fileRepository: FileRepository = menuController.fileRepository

    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    // Created lazily on first use and closed together with the presenter
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    /**
     * Null chat ids are ignored here and in unregisterChat, so neither call reaches the
     * notification handler for them.
     */
    public override fun registerChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.registerChat(chatId)
        }
    }

    public override fun unregisterChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.unregisterChat(chatId)
        }
    }

    public override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        // conversationId is force-unwrapped, so a null id throws NullPointerException before any
        // request starts. isPagination is passed unchanged to onMessagesReceived.
        chatRepository.getConversationMessages(conversationId!!, messageId, coroutineContext, { view.onMessagesReceived(it, isPagination) }, view::onMessagesReceivedError)
    }

    public override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext, { view.onConversationWithAdminReceived(it) }, view::onConversationWithAdminReceivedError)
    }

    public override fun requestSendMessage(message: ChatCreateMessage) {
        // Send failures and edit failures both end in onMessageSentError. The two error arguments
        // are dropped.
        chatRepository.sendMessage(message, coroutineContext, { view.onMessageSentSuccess(it) }, { _, _ -> view.onMessageSentError() })
    }

    public override fun requestEditMessage(message: ChatMessage?) {
        // A null message throws NullPointerException here instead of reaching the repository.
        chatRepository.editMessage(message!!, coroutineContext, { view.onMessageEditSuccess(it) }, { _, _ -> view.onMessageSentError() })
    }

    public override fun saveRetryMessage(messageToRetry: ChatMessage) {
        // The same null check appears in tryGetNotSentMessages and removeNotSentMessageIfNeed, so
        // whichever runs first creates and registers the single shared instance.
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // Entries are keyed by the message's own conversationId, which tryGetNotSentMessages later
        // uses as its lookup key.
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    public override fun sendIsTyping(conversationId: String?) {
        // Typing and seen notices are fire-and-forget: empty callbacks discard both the result and
        // any error.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext, {}, { _, _ -> })
    }

    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(ChatSeenModel(conversationId, messageId), coroutineContext, {}, { _, _ -> })
    }

    public override fun cancelUpload() {
        // No handle to a single upload is kept, so cancelling goes through the presenter's
        // onDestroy.
        onDestroy()
    }

    public override fun upload(attachment: AttachmentModel) {
        // Any other attachment type throws IllegalArgumentException with no message.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    public override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // The values are copied into a new ArrayList before the view gets them. A null chatId is
        // passed to the lookup as it is.
        val notSentMessages = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(notSentMessages)
    }

    public override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // A seen notice goes out only when the conversation has an id and the list holds more than
        // one message. For example, a list with a single message sends nothing. If getLastMessage
        // returns null, nothing is sent either.
        if (conversationData.hasConversationId && isExistMoreThenOneMessage(listItems)) {
            getLastMessage(listItems)?.apply { sendSeen(conversationData.conversationId!!, this.id) }
        }
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // On success the view gets the adapterPosition captured when removal was requested, not
        // the message id.
        chatRepository.deleteMessage(message.id, coroutineContext, { view.onDeleteMessageSuccess(adapterPosition) }, view::onDeleteMessageFail)
    }

    private fun uploadImage(attachment: AttachmentModel) {
        // An empty result list calls neither onUploadSuccess nor onUploadError. From a two-file
        // result, only the first file is passed on, along with the original attachment.
        val uploadSuccessListener: ((List<UploadedFileModel>) -> Unit) = {
            if (it.isNotEmpty()) {
                view.onUploadSuccess(it.first(), attachment)
            }
        }
        fileRepository.uploadImage(attachment.fileUri, coroutineContext, uploadSuccessListener, view::onUploadError)
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        // Same first-file-only handling as for images.
        val uploadSuccessListener: ((List<UploadedFileModel>) -> Unit) = {
            if (it.isNotEmpty()) {
                view.onUploadSuccess(it.first(), attachment)
            }
        }
        fileRepository.uploadVideo(attachment.fileUri, coroutineContext, uploadSuccessListener, view::onUploadError)
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        // Same first-file-only handling as for images.
        val uploadSuccessListener: ((List<UploadedFileModel>) -> Unit) = {
            if (it.isNotEmpty()) {
                view.onUploadSuccess(it.first(), attachment)
            }
        }
        fileRepository.uploadAudio(attachment.fileUri, coroutineContext, uploadSuccessListener, view::onUploadError)
    }

    private fun uploadFile(attachment: AttachmentModel) {
        // Same first-file-only handling as for images.
        val uploadSuccessListener: ((List<UploadedFileModel>) -> Unit) = {
            if (it.isNotEmpty()) {
                view.onUploadSuccess(it.first(), attachment)
            }
        }
        fileRepository.uploadFile(attachment.fileUri, coroutineContext, uploadSuccessListener, view::onUploadError)
    }
}
