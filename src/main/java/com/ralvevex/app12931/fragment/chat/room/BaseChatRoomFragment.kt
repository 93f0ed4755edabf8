/*
 * Runs one chat conversation screen: it reads a ChatConversationData from the fragment arguments,
 * shows its messages in a reversed RecyclerView, and sends text, edited, attachment and location
 * messages through a ChatRoomContract.Presenter, which answers through the View callbacks below.
 * When the data has no conversation id yet, the screen either asks the presenter for the admin
 * conversation or sends the stored initial message, and the id from the first successful send is
 * then written back into conversationData. Incoming messages, typing, seen and retry signals
 * arrive as EventBus events only between onStart and onStop. messageToSend is shared by every send
 * path: each path overwrites it, and the error and upload callbacks read it back, so they act on
 * whichever message was built last.
 */
package com.ralvevex.app12931.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.Location
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.chat.ChatInitialMessage
import com.ralvevex.app12931.model.chat.ChatIsTypingModel
import com.ralvevex.app12931.model.chat.MessageStatus
import com.ralvevex.app12931.model.chat.MessageType
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app12931.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app12931.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app12931.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app12931.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app12931.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app12931.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app12931.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app12931.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app12931.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.UploadedFileModel
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.recycler.RecyclerTopScrolledListener
import com.ralvevex.app12931.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app12931.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app12931.service.ChatService
import com.ralvevex.app12931.util.AdjustKeyboardUtil
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.consolidateMessages
import com.ralvevex.app12931.util.getLastMessage
import com.ralvevex.app12931.util.getMessageForPreview
import com.ralvevex.app12931.util.isExistMoreThenOneMessage
import com.ralvevex.app12931.util.openMapApplication
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setInputAdjustResize
import com.ralvevex.app12931.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app12931.util.extension.android.showKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.listener.SimpleTextWatcher
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.view.ChatBottomPicker
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Collections

/**
 * Subclasses supply only the toolbar setup and title. The rest of the screen, including paging,
 * sending and event handling, lives here.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    companion object {
        val TAG: String = BaseChatRoomFragment::class.java.simpleName

        private const val SHOW_IS_TYPING_DURATION = 4000
        /**
         * The executor sits in the companion, so every instance of this fragment shares it. It is
         * built with the 4000 ms display time and is given the action that hides the typing
         * indicator.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
        /**
         * Minimum gap of 3000 ms between two outgoing typing signals.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3 * 1000

        private const val DEFAULT_ZOOM_LEVEL = 17f
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        private const val FIRST_ITEM_POSITION = 0

        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            return bundle
        }
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    private val overlay by view<FrameLayout>(R.id.overlay)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.chat_room_recycler_view)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    private val isTypingView by view<View>(R.id.is_typing)
    private val bottomPicker by view<ChatBottomPicker>(R.id.chat_bottom_picker_container)
    protected val messageEdit by view<EditText>(R.id.message_et)

    /**
     * All three of these are set only when the arguments hold a ChatConversationData. If they do
     * not, the first access in onViewCreated throws UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: ChatRoomContract.Presenter
    private lateinit var conversationData: ChatConversationData

    private var account: Account? = null

    /**
     * The most recent page from the server. While it is null, isNeedToLoadMore returns false, so
     * no older page is requested before the first page arrives.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    /**
     * Refreshed by isNeedToLoadMore from the latest page and then read by loadMoreItems, so
     * loadMoreItems depends on a preceding true result.
     */
    private lateinit var messageList: List<ChatMessage>
    private var isLoading = false
    /**
     * Index of the last message in the latest page. For example, a page of 20 messages gives 19,
     * and that message's id becomes the cursor for the next request.
     */
    private var lastItemIndex = 0

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatRoomAdapter
    /**
     * Starts at 0, so the first keystroke always passes the 3000 ms check and sends a typing
     * signal.
     */
    private var sentIsTypingTime = 0L
    /**
     * When non-null, the next send click edits this message instead of creating a new one.
     * editMessagePosition is the adapter position that gets replaced when the edit succeeds.
     */
    private var editMessage: ChatMessage? = null
    private var editMessagePosition = 0
    private lateinit var messageToSend: ChatCreateMessage

    internal abstract fun initToolbar()
    internal abstract fun setToolbarTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.getParcelable<ChatConversationData>(CHAT_CONVERSATION_DATA)?.let {
            conversationData = it
            menuController = activity as MenuActivity
        }
    }

    private var isFragmentVisible = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Created for each new view before onStart, which calls enable() on it.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // When the conversation is new, this posts whatever id the data holds before any id has
        // been assigned.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))
        // A new presenter is built for each view, and it uses the activity's MenuController.
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()

        // Returning false lets the touch continue to the views underneath. Each touch can still
        // trigger a seen request through onUserInteraction.
        overlay.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                onUserInteraction()
                return false
            }
        })

        placeholder.setColor(menuController.brandColor)

        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()

        messageEdit.run {
            requestFocus()
            addTextChangedListener(simpleTextWatcher)
        }
        messageEdit.showKeyboard()

        ChatService.tryConnect(context)
        // There are three start-up paths. A pending admin chat without an id asks the presenter
        // for the admin conversation, and onConversationWithAdminReceived continues from there.
        // Any other chat without an id shows the placeholder and sends the initial message. A chat
        // with an id loads its first page, using a null cursor.
        if (!conversationData.hasConversationId) {
            if (conversationData.isPendingUserAdmin()) {
                presenter.requestConversationWithAdmin()
            } else {
                requestMessagesList(null, false)
                trySendInitialMessage()
            }
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // reverseLayout is true, so position 0 is drawn at the bottom. FIRST_ITEM_POSITION is the
        // bottom row, which scrollToFirstItem returns to.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        recycler.run {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            // The listener receives this fragment, which provides isNeedToLoadMore and
            // loadMoreItems.
            addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this@BaseChatRoomFragment))
            adapter = chatAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(context))
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    override fun isNeedToLoadMore(): Boolean {
        // More is loaded only when a page has been received, no request is running, the server
        // page is not the last one, and the last adapter position (the top of the reversed list)
        // is visible.
        chatMessagePaginationResponse?.let {
            val visiblePosition = linearLayoutManager.findLastVisibleItemPosition()
            // Side effect: this stores the page's messages and last index for loadMoreItems. For
            // example, 25 messages set lastItemIndex to 24.
            messageList = it.data
            lastItemIndex = messageList.size - 1
            return !isLoading && !it.isLast && messageList.isNotEmpty() && visiblePosition == linearLayoutManager.itemCount - 1
        }
        return false
    }

    override fun loadMoreItems() {
        // Set before the request so isNeedToLoadMore stops triggering; cleared when the request
        // completes or on refresh.
        isLoading = true
        // The id of the last message in the latest page is the cursor. isPagination true is passed
        // on to the adapter and stops the scroll to position 0.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the picker's own state is saved, and onActivityCreated restores it when there is a
        // saved bundle.
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            bottomPicker.restoreState(savedInstanceState)
        }
    }


    override fun getPresenter() = presenter as BasePresenter

    override fun onDestroyView() {
        // Stops playback before the view goes away, because the adapter belongs to that view.
        chatAdapter.stopPlaying()
        super.onDestroyView()
    }

    /**
     * Locks the field and the send button while a request is running. clearMessage unlocks them
     * when the result arrives.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()

        // The first message sent into a new conversation supplies its id. Registration then
        // follows the same visibility rule that onResume and onPause use for existing
        // conversations.
        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId

            // Chat notifications are registered only while the room is not on screen
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }

        presenter.removeNotSentMessageIfNeed(message)
        // The conversation id is passed along with the message, which is the id just assigned when
        // this was the first message.
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        // Passes -1, which is never an adapter position, before replacing the item at the position
        // saved when editing began.
        chatAdapter.selectItem(-1)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started state.
        // Each @Subscribe handler runs on the main thread.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        // Resets to new-message mode, so the next send click creates a message.
        editMessage = null
    }

    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        // Requires the account restored in onViewCreated to be non-null, otherwise this throws.
        val accountId = account!!.id
        // A message that has a location is rebuilt as LOCATION and any other as SIMPLE. This
        // matches how onLocationReceived builds its message.
        val messageType = if (messageToSend.location == null)
            MessageType.SIMPLE else MessageType.LOCATION
        val message = createMessageToRetry(messageToSend, accountId, messageType)
        // Adds the failed message to the list as a copy that can be retried, and onRetryClicked
        // resends it.
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        // Stores the server file on the model and then sends messageToSend with it as the
        // attachment.
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        context!!.showErrorToast(errorId, errorMsg)
        // Re-enables sending so the user can try again. editMessage is cleared as it is on
        // success.
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        // Collections.reverse reverses the given list in place, so the caller's list is changed
        // before the adapter receives it.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        val colorRes = if (isEnable) resources.getColor(android.R.color.black)
        else resources.getColor(R.color.edit_text_color_disabled)
        messageEdit.setTextColor(colorRes)
        // All three flags are switched together, so a disabled field can take neither clicks nor
        // focus.
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // While the room is on screen its chat is unregistered, and onPause registers it again.
        // onMessageSentSuccess reads this flag for a conversation whose id was just assigned.
        isFragmentVisible = true
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        // The title is set again on every resume from conversationData.
        setToolbarTitle(conversationData.title)
        activity?.setInputAdjustResize()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        isFragmentVisible = false

        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }

        // Stops any running refresh spinner so it does not keep running while paused.
        refreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        activity?.setInputHiddenAdjustPan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker handles the result first and is closed afterwards, whatever the result.
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun isDrawerEnabled() = false

    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        // Any refresh spinner is stopped before the request. Without an id no request is made and
        // the placeholder text is shown.
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        // If an admin conversation exists, its id is stored and its first page is loaded. If none
        // exists, the placeholder is shown and the initial message is sent, and
        // createMessageToSend picks the builder for it.
        if (conversation != null) {
            conversationData.conversationId = conversation.id
            requestMessagesList(null, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    /**
     * Errors only hide the loading state. The screen stays without a conversation id.
     */
    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        // Clearing isLoading and storing the page lets isNeedToLoadMore allow the next older page.
        isLoading = false
        chatMessagePaginationResponse = paginationResponse
        val messages = paginationResponse.data
        if (messages != null && messages.isNotEmpty()) {
            // Messages are consolidated and dated before the adapter receives them. After that,
            // seen requests and the lookup of unsent messages run against the updated list.
            val listItems = consolidateMessages(messages)
            chatAdapter.updateDates(listItems)
            chatAdapter.addAll(listItems, isPagination)
            chatAdapter.filterMessageAttachments()
            scrollToFirstItem(isPagination)
            // Runs on every page but sends at most once, because the initial message is cleared
            // afterwards.
            trySendInitialMessage()
            presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
            presenter.tryGetNotSentMessages(conversationData.conversationId)
        } else {
            // An empty or null page shows the placeholder but still sends the initial message if
            // one is waiting.
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    private fun scrollToFirstItem(isPagination: Boolean) {
        // Only a first-page load or refresh scrolls to the bottom. Older pages keep the current
        // scroll position.
        if (!isPagination) recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
    }

    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        // Clearing the field after sending means each ChatConversationData sends its initial
        // message at most once.
        conversationData.initialMessage?.let {
            sendInitialMessage(it)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        // Resets the flag so a later scroll can request the same page again.
        isLoading = false
    }

    /**
     * Order matters: an existing conversation id wins over a pending user, and a pending user wins
     * over a pending admin. Data matching none of the three throws.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage = when {
        conversationData.hasConversationId -> {
            conversationMessage(conversationData.conversationId, messageText)
        }
        conversationData.hasPendingUserId -> {
            initialWithClients(listOf(conversationData.pendingUserId), messageText)
        }
        conversationData.isPendingUserAdmin() -> {
            initialWithAdmin(messageText)
        }
        else -> throw IllegalStateException("Incorrect ChatConversationData!")
    }

    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)
        // An optional attachment is sent as a one-element list.
        initialMessage.attachment?.let {
            messageToSend.attachments = arrayListOf(it)
        }
        sendMessage(messageToSend)
    }

    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        // Changes the body of the same ChatMessage object that editMessage(message, position)
        // stored, then sends it for editing.
        editMessage?.body = messageText
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        // Builds exactly one ServerAttachment. If uploadedFile is null, only its type is set.
        val attachmentsToSend: MutableList<ServerAttachment> = mutableListOf()
        val uploadedFile = attachmentModel.uploadedFile
        attachmentsToSend.add(ServerAttachment().apply {
            uploadedFile?.let {
                fileName = it.fileName
                thumbnail = it.thumbnail
                displayName = it.displayName
            }
            type = attachmentModel.type
        })
        messageToSend.attachments = attachmentsToSend
        // Clears the uploading marker for messageToSend's randomId before the message with its
        // attachment is sent.
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    private fun onUserInteraction() {
        val listItems = chatAdapter.listItems
        // A seen request goes out only when there is more than one message and the last one is not
        // yet SEEN.
        if (isExistMoreThenOneMessage(listItems)) {
            val lastMessage = getLastMessage(listItems)
            if (lastMessage != null) {
                if (lastMessage.status != MessageStatus.SEEN) {
                    presenter.sendSeenRequest(listItems, conversationData)
                }
            }
        }
    }

    // Sends the "is typing" signal at most once per TYPING_LETTER_TIME_INTERVAL
    private val simpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            // Example: sentIsTypingTime 8000 and a keystroke at 10000 give a gap of 2000, which is
            // not above 3000, so nothing is sent. A keystroke at 11500 gives 3500 and sends. Chats
            // without an id never send the signal.
            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL
                    && conversationData.hasConversationId) {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = System.currentTimeMillis()
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        // Signals for other conversations are ignored. A matching signal shows the indicator and
        // hands the shared executor the action that hides it again.
        if (isTyping.conversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            IS_TYPING_EXECUTOR.runPending({
                isTypingView.setVisible(false)
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        event.coordinates.let {
            // Opens the external map at the event's coordinates with zoom level 17.
            openMapApplication(this, DEFAULT_ZOOM_LEVEL, it.latitude, it.longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        // Playback stops while the drawer is open.
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        val message = e.chatMessage
        // The adapter receives the current conversation id together with the incoming message.
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        val chatSeenModel = e.seenModel
        chatAdapter.markSeenMessages(chatSeenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        val message = e.retryMessage
        // Retry events are passed to the presenter to store, and nothing is sent from here.
        presenter.saveRetryMessage(message)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Clears isLoading so a page request that is still running does not block the refresh. The
        // refresh reloads the first page with a null cursor.
        isLoading = false
        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Hides the activity's own menu group while this room is shown.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        // Rebuilds the create-request from the failed message and sends it through the normal
        // path, which locks the input.
        messageToSend = fromChatMessage(message)
        sendMessage(messageToSend)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        // Enters edit mode: the body is copied into the field, and onSendMessageClicked will then
        // call editMessage.
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    override fun updateIsTyping() {
        // Hides the typing indicator right away and sends a seen request for the current list.
        isTypingView.visibility = View.GONE
        presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        when {
            // Only a truly empty string is rejected. A message of a single space is sent.
            message.isEmpty() -> context!!.showToast(R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            editMessage != null -> editMessage(message)
            else -> {
                messageToSend = createMessageToSend(message)
                sendMessage(messageToSend)
            }
        }
    }

    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        // Attachment messages start with an empty body. A preview is built only to record its
        // randomId as uploading, and onUploadSuccess later sends messageToSend with the uploaded
        // file.
        messageToSend = createMessageToSend("")

        getMessageForPreview(
            messageToSend,
            attachmentModel,
            MessageType.SIMPLE, null, account!!.id)
            .let { chatAdapter.addUploadingMessageId(it.randomId) }
        presenter.upload(attachmentModel)
    }

    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        // A location message carries the location and an empty attachment list, so
        // onMessageSentError rebuilds it as LOCATION.
        messageToSend = createMessageToSend("").apply {
            location = receivedLocation
            attachments = arrayListOf()
        }
        getMessageForPreview(
            messageToSend,
            null,
            MessageType.LOCATION,
            receivedLocation,
            account!!.id)
            .let { chatAdapter.add(it) }
        // Calls the presenter directly rather than sendMessage, so the field and send button stay
        // enabled while this request runs.
        presenter.requestSendMessage(messageToSend)
    }

    // Created in onViewCreated for each new view.
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil
}
