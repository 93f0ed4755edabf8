/*
 * Keeps a RecyclerView list of chat messages and date headers and gives each item a view type. The
 * type depends on the item kind, who sent the message and its attachment kind. The main template
 * on the menu controller builds most of the holders. New messages go in at index 0.
 * `addMessageIfNotExist` matches resent copies by `randomId` and replaces them, and it can add a
 * date header. Three pieces of state are shared across binds: a set of uploading ids checked
 * against `randomId`, one selected position, and the `AudioView` that last started playing, so
 * only one clip plays at a time.
 */
package com.ralvevex.app12931.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.ChatSeenModel
import com.ralvevex.app12931.model.chat.DateItem
import com.ralvevex.app12931.model.chat.ListItem
import com.ralvevex.app12931.model.chat.MessageStatus
import com.ralvevex.app12931.model.chat.MessageType
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app12931.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app12931.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app12931.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app12931.util.addNewDateMessageGroup
import com.ralvevex.app12931.util.getLastMessage
import com.ralvevex.app12931.util.getMessageBackgroundType
import com.ralvevex.app12931.util.isMessageFromNewDate
import com.ralvevex.app12931.view.audioplayer.AudioView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * `menuController` supplies the layouts and holder factories through `mainTemplate`.
 * `onMessageItemClicked` is passed to the own-message holders and is told to refresh typing state
 * after each insert.
 */
class ChatRoomAdapter(internal val menuController: MenuController, internal val onMessageItemClicked: MessagesActionCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Starting value of `lastSelectedPosition`, meaning no item is selected yet.
         */
        const val NO_SELECTED_POSITION = -1

        /**
         * View type codes returned by `getItemViewType` and switched on in `onCreateViewHolder`
         * and `onBindViewHolder`. Each code must stay distinct, and the YouTube codes 13 and 14
         * reuse the video holders.
         */
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12
    }

    /**
     * Ids whose upload is still running. `onBindViewHolder` looks up `randomId` here to pass an
     * uploading flag to own media and file holders.
     */
    private val loadingMessagesIds = HashSet<String>()

    /**
     * The audio view whose play/pause was clicked last. The next click on a different view stops
     * this one first.
     */
    private var currentAudioView: AudioView? = null

    /**
     * Holds date headers (type 0) and `ChatMessage` items (type 1). Only reassignment is private,
     * so the list object itself can still be changed by holders of the reference.
     */
    var listItems = ArrayList<ListItem>()
        private set;

    /**
     * Only the plain own-message holder reads this, to draw itself selected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * Implemented by the host screen. The adapter itself calls only `updateIsTyping`, and passes
     * the rest of the interface on to the own-message holders.
     */
    interface MessagesActionCallback {

        fun onRetryClicked(message: ChatMessage)
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun selectMessage(adapterPosition: Int)
        fun updateIsTyping()
    }

    /**
     * No refresh is triggered here, so the uploading flag appears only the next time the item is
     * bound.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * A full refresh follows so that any holder showing this upload rebinds with the flag cleared.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String?) = loadingMessagesIds.contains(messageId)

    /**
     * Prepends the whole batch at index 0 in the given order, with no date headers or attachment
     * checks.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * A pagination page is appended after the existing items. Otherwise the list is replaced, and
     * an empty input leaves it empty.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Unlike `insertFirstAndScroll`, this skips the attachment check and date grouping and does
     * not call `updateIsTyping`.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    // List item type 1 is a chat message
    fun filterMessageAttachments() {
        // Runs the attachment check on every type 1 item, so one bad attachment anywhere throws
        // out of this loop.
        listItems.filter { item -> item.type == 1 }.forEach { item ->
            filterMessageAttachments(item as ChatMessage)
        }
    }

    /**
     * `position` is a list index, and an out-of-range value throws from `removeAt`.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Sorts each attachment by type into local lists. Null or empty attachments skip the loop. Any
     * type other than IMAGE, VIDEO, YOUTUBE, AUDIO or FILE throws `IllegalArgumentException` to
     * the caller.
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val imageAttachments: MutableList<ServerAttachment> = ArrayList()
        val fileAttachments: MutableList<ServerAttachment> = ArrayList()
        val audioAttachments: MutableList<ServerAttachment> = ArrayList()
        val attachments = message.attachments
        if (attachments != null && attachments.isNotEmpty()) {
            for (attachment in attachments) {
                when (attachment.type) {
                    ServerAttachmentType.IMAGE, ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> imageAttachments.add(attachment)
                    ServerAttachmentType.AUDIO -> audioAttachments.add(attachment)
                    ServerAttachmentType.FILE -> fileAttachments.add(attachment)
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Only acts when the seen event belongs to the given conversation, and marks only the message
     * whose id equals the single `messageId`. For example, `messageId` "m5" sets status SEEN only
     * on "m5". No notify call follows, so the new status shows on the next bind.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            val messagesNotSeenIds = seenModel.messageId
            listItems.filter { item -> item.type == 1 }.forEach { item ->
                val message = (item as ChatMessage)
                if (message.id == messagesNotSeenIds) message.status = MessageStatus.SEEN
            }
        }
    }

    /**
     * Moves the replacement to index 0 whatever the old message's position was, then redraws
     * everything.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Replaces in place and refreshes only that row. `adapterPosition` must be a valid index.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Messages are matched by `randomId`, so a resent copy replaces its local placeholder. If the
     * found copy is NOT_SENT, it is dropped and the new one inserted with date grouping. Any other
     * found copy is swapped by `updateMessage`. With no match, the message is inserted only when
     * its `conversationId` equals the given one; otherwise it is ignored.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        val foundMessage = listItems.firstOrNull { item -> item.type == 1 && (item as ChatMessage).randomId == message.randomId } as ChatMessage?
        val isMessageNotSent = foundMessage?.status == MessageStatus.NOT_SENT
        when {
            isMessageNotSent -> {
                // This is non-null here because `isMessageNotSent` can be true only when
                // `foundMessage` exists; a null receiver makes the comparison false.
                listItems.remove(foundMessage!!)
                insertFirstAndScroll(message)
            }
            foundMessage != null -> updateMessage(foundMessage, message)
            message.conversationId == conversationId -> {
                insertFirstAndScroll(message)

                // A brand-new message that arrives already NOT_SENT also posts a retry event on
                // the default EventBus.
                if (message.status == MessageStatus.NOT_SENT) {
                    EventBus.getDefault().post(ChatRetryMessageEvent(message))
                }
            }
        }
    }

    /**
     * The attachment check runs before the list changes, so a bad attachment throws without
     * leaving the message half-inserted. The date test runs after the insert, so the util helpers
     * see the new message in `listItems`.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        filterMessageAttachments(message)
        listItems.add(0, message)

        if (isMessageFromNewDate(message, getLastMessage(listItems))) {
            addNewDateMessageGroup(message, listItems)
        }

        notifyDataSetChanged()
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Despite its name, this drops every current item that equals (by `equals`) an item in
     * `newItems`. Matches are gathered first so the list is not changed while it is being
     * iterated.
     */
    fun updateDates(newItems: List<ListItem>) {
        val foundItems: MutableList<ListItem> = ArrayList()
        for (item in listItems) {
            if (newItems.contains(item)) foundItems.add(item)
        }
        listItems.removeAll(foundItems)
        notifyDataSetChanged()
    }

    /**
     * No notify call is made, so the caller must refresh the view after clearing.
     */
    fun clear() {
        listItems.clear()
    }

    // List item type 0 is a date header, everything else is a chat message
    override fun getItemViewType(position: Int): Int {
        // An item of type 0 must be a `DateItem`, and any other type is cast to `ChatMessage`.
        val item = listItems[position]
        return when (item.type) {
            0 -> VIEW_TYPE_DATE
            else -> {
                val message = item as ChatMessage
                // Every message type other than SIMPLE is shown as a location message, split by
                // sender.
                when (message.messageType) {
                    MessageType.SIMPLE -> {
                        // Exactly one attachment picks the type from that attachment. Otherwise
                        // `attachmentModel` decides, and with neither the message is plain text.
                        if (message.hasOnlyOneAttachment()) {
                            message.getMessageViewType()
                        } else {
                            message.getPreviewMessageViewType()
                        }
                    }
                    else -> if (message.isOwn) VIEW_TYPE_MY_LOCATION_MESSAGE else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
                }
            }
        }
    }

    /**
     * Maps the first attachment's type and the sender to a view type. For example, own AUDIO gives
     * 6 and somebody's AUDIO gives 7. A null attachment or unknown type throws
     * `IllegalStateException`.
     */
    private fun ChatMessage.getMessageViewType(): Int {
        val firstAttachment = this.getFirstAttachment()
        val isMyMessage = isOwn

        return when (firstAttachment?.type) {
            ServerAttachmentType.IMAGE -> when {
                isMyMessage -> VIEW_TYPE_MY_IMAGE_MESSAGE
                else -> VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
            }
            ServerAttachmentType.VIDEO -> when {
                isMyMessage -> VIEW_TYPE_MY_VIDEO_MESSAGE
                else -> VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
            }
            ServerAttachmentType.YOUTUBE -> when {
                isMyMessage -> VIEW_TYPE_MY_YOUTUBE_LINK
                else -> VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
            }
            ServerAttachmentType.AUDIO -> when {
                isMyMessage -> VIEW_TYPE_MY_AUDIO_MESSAGE
                else -> VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
            }
            ServerAttachmentType.FILE -> when {
                isMyMessage -> VIEW_TYPE_MY_FILE_MESSAGE
                else -> VIEW_TYPE_SOMEBODY_FILE_MESSAGE
            }
            else -> throw IllegalStateException("Unknown type of file $firstAttachment")
        }
    }

    // A message with an attachment preview always uses the own-message view types
    private fun ChatMessage.getPreviewMessageViewType(): Int {
        // When `attachmentModel` is set, the own-message code is returned whatever `isOwn` is.
        // When it is null, the sender picks plain own or somebody text.
        val lastAttachment = this.attachmentModel
        val isMyMessage = isOwn

        return if (lastAttachment != null) {
            when (lastAttachment.type) {
                ServerAttachmentType.IMAGE -> VIEW_TYPE_MY_IMAGE_MESSAGE
                ServerAttachmentType.VIDEO -> VIEW_TYPE_MY_VIDEO_MESSAGE
                ServerAttachmentType.YOUTUBE -> VIEW_TYPE_MY_YOUTUBE_LINK
                ServerAttachmentType.AUDIO -> VIEW_TYPE_MY_AUDIO_MESSAGE
                ServerAttachmentType.FILE -> VIEW_TYPE_MY_FILE_MESSAGE
                else -> throw IllegalStateException("Unknown type of file $lastAttachment")
            }
        } else when {
            isMyMessage -> VIEW_TYPE_MY_MESSAGE
            else -> VIEW_TYPE_SOMEBODY_MESSAGE
        }
    }

    /**
     * Plain somebody messages and date headers are inflated here from template layout ids. Every
     * other type comes from a template factory, and own-message factories also get the callback.
     * An unknown code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_MESSAGE -> SomebodyMessageViewHolder(inflater.inflate(menuController.mainTemplate.chatRoomSomebodyMessageLayoutId, parent, false), menuController)
            VIEW_TYPE_MY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            VIEW_TYPE_MY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            VIEW_TYPE_DATE -> DateViewHolder(inflater.inflate(menuController.mainTemplate.chatRoomDateLayoutId, parent, false))
            VIEW_TYPE_MY_LOCATION_MESSAGE -> menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            VIEW_TYPE_MY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    /**
     * The casts below depend on `getItemViewType` and `onCreateViewHolder` mapping the same codes
     * to the same holder classes. The background type is worked out from the item's position in
     * `listItems`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val item = listItems[position] as DateItem
            (holder as DateViewHolder).bind(item)
        } else {
            val message = listItems[position] as ChatMessage

            // Only own image, video, audio and file holders get the uploading flag.
            when (holder.itemViewType) {
                VIEW_TYPE_MY_MESSAGE -> {
                    (holder as BaseMyMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), lastSelectedPosition == position)
                }
                VIEW_TYPE_SOMEBODY_MESSAGE -> {
                    (holder as SomebodyMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
                VIEW_TYPE_MY_IMAGE_MESSAGE -> {
                    (holder as BaseMySingleImageMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
                }
                VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> {
                    (holder as BaseSomebodySingleImageMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
                VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> {
                    (holder as BaseMySingleVideoMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
                }
                VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> {
                    (holder as BaseSomebodySingleVideoMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
                // Each audio bind gets a new listener, and all of them share `currentAudioView`
                // through the adapter.
                VIEW_TYPE_MY_AUDIO_MESSAGE -> {
                    (holder as BaseMySingleAudioMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position),
                        isUploading(message.randomId), onAudioPlayPauseClicked())
                }
                VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> {
                    (holder as BaseSomebodySingleAudioMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), onAudioPlayPauseClicked())
                }
                VIEW_TYPE_MY_FILE_MESSAGE -> {
                    (holder as BaseMySingleFileMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
                }
                VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> {
                    (holder as BaseSomebodySingleFileMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
                VIEW_TYPE_MY_LOCATION_MESSAGE -> {
                    (holder as BaseMyLocationMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
                VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> {
                    (holder as BaseSomebodyLocationMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
            }
        }
    }

    /**
     * Both rows are only marked changed here and are rebound later. By then `lastSelectedPosition`
     * already holds the new value, so the new row draws selected and the old one draws cleared.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * On a click, any other playing view is stopped before the clicked view is recorded as
     * current.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {
            override fun onPlayPauseClicked(audioView: AudioView) {
                stopPlaying(audioView)
                currentAudioView = audioView
            }
        }
    }

    /**
     * The same view is not stopped, so it can handle its own play/pause toggle.
     */
    private fun stopPlaying(audioView: AudioView) {
        currentAudioView?.let {
            if (it != audioView) {
                it.stop()
            }
        }
    }

    /**
     * Stops the current view but keeps the reference, so a later click on a different view stops
     * it again.
     */
    fun stopPlaying() {
        currentAudioView?.let {
            it.stop()
        }
    }
}
