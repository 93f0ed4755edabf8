/*
 * Shows the user's chat conversations in a list and keeps that list current, inside an activity
 * that must implement MenuController. onAttach takes the menu and navigation controllers from that
 * activity. onViewCreated builds the presenter and the list, then either requests the history or
 * sends the user to login when no token exists. The presenter's results arrive through
 * onConversationsReceived and onConversationsError, and EventBus message events update the list
 * between onStart and onStop. Per-chat notifications are unregistered while the fragment is
 * resumed and registered again on pause, and subclasses supply the layout and how the title is
 * shown.
 */
package com.ralvevex.app12931.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.activity.menu.NavigationController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app12931.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {
    companion object {
        val TAG = BaseChatHistoryFragment::class.java.simpleName
    }

    /**
     * Fallback title, used in onResume when the menu configuration has no usable title for the
     * CHAT item.
     */
    val title: String by lazy { getString(R.string.CHAT) }

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.rv_chat_history)
    protected val placeholder by view<BaseChatPlaceholderView>(R.id.empty_placeholder)
    private val startChatBtn by view<Button>(R.id.start_chat)

    lateinit protected var menuController: MenuController

    private lateinit var navigationController: NavigationController

    private lateinit var presenter: ChatHistoryContract.Presenter
    private lateinit var adapter: ChatHistoryAdapter

    /**
     * True only between onResume and onPause; it decides whether newly loaded or newly created
     * chats have their notifications unregistered at once.
     */
    private var isAppVisible = false
    // Set once the user scrolls; new messages then scroll the list back to the top
    private var shouldAnchorFirstMessage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host activity does not implement MenuController, so
        // every host must.
        menuController = activity as MenuController

        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // The presenter exists only from here on, so anything that calls it, such as onRefresh or
        // the notification helpers, must not run before the view is created.
        presenter = ChatHistoryPresenter(this, menuController)

        startChatBtn.setOnClickListener { startChatWithAdmin() }

        initRecycler()

        // Without a token no history is requested; the user is sent to the sign-in screen instead.
        if (menuController.accountManager.isTokenExist) {
            requestChatHistory()
        } else {
            navigationController.goLoginSignIn()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so message events reach onChatMessageReceived only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")

        adapter = ChatHistoryAdapter(menuController)

        // Any scroll callback sets the flag, and nothing in this class clears it again.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                shouldAnchorFirstMessage = true
            }
        })
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles the pull gesture; onRefresh reloads the history.
        refreshLayout.setOnRefreshListener(this)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun requestChatHistory() {
        Timber.d("requestChatHistory")

        // The spinner is stopped before the request rather than after the reply, so a
        // pull-to-refresh does not keep spinning while loading.
        refreshLayout.isRefreshing = false
        presenter.requestChatHistory()
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d("onConversationsReceived")

        // An empty result leaves the adapter untouched and only shows the support container in the
        // placeholder.
        if (conversations.isEmpty()) {
            placeholder.showSupportContainer()
        } else {
            adapter.addAll(conversations)

            // If visible, every conversation now in the adapter is unregistered, not only the ones
            // just added.
            if (isAppVisible) {
                unsubscribeFromAllChatNotifications()
            }
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")

        refreshLayout.isRefreshing = false
        placeholder.showSupportContainer()
        // The non-null assertion throws if the reply arrives after the fragment has left its
        // context.
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) {
            recycler.smoothScrollToPosition(0)
        }
    }

    /**
     * One presenter call per conversation id, in adapter order.
     */
    private fun unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications")
        adapter.getConversations().forEach {
            presenter.unregisterChat(it.id)
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications")
        adapter.getConversations().forEach {
            presenter.registerChat(it.id)
        }
    }

    /**
     * MAIN thread mode keeps all list changes below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        val conversations = adapter.getConversations()
        val chatMessage = event.chatMessage
        // Keeps both the matching conversation and its position; only the first match by id is
        // used.
        val conversation = conversations.withIndex().firstOrNull { chatMessage.conversationId == it.value.id }
        if (conversation != null) {
            val index = conversation.index
            // Example: a message for the chat at index 3 updates its last message, notifies index
            // 3 with the event as payload, then moves it to index 0 so items 0 to 2 become 1 to 3.
            // The change is notified before the move so it targets the old position; removeAt and
            // add act on the list from getConversations, and the notify calls assume the adapter
            // shows that list.
            conversation.value.lastMessage = chatMessage
            adapter.notifyItemChanged(index, event)
            conversations.removeAt(index)
            conversations.add(0, conversation.value)
            adapter.notifyItemMoved(index, 0)
            scrollToFirstMessageIfNeeded()
        } else {
            // Emptiness is read before the insert: an empty list gets a full refresh, otherwise
            // only position 0 is reported as inserted.
            val isEmpty = conversations.isEmpty()
            val newConversation = fromMessage(chatMessage)
            conversations.add(0, newConversation)

            // Matches onResume, where visible chats are unregistered, so a chat created while
            // visible does not stay registered.
            if (isAppVisible) {
                presenter.unregisterChat(newConversation.id)
            }

            if (isEmpty) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemInserted(0)
            }

            scrollToFirstMessageIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isAppVisible = true
        // Every loaded chat is unregistered while the screen is shown; onPause registers them all
        // again.
        unsubscribeFromAllChatNotifications()
        // Uses the title configured for the CHAT menu item, falling back to the string resource
        // when none is found.
        setTitle(menuController.menuConfigStorage
                .findNavigationItemTitleByType(NavigationItem.MenuType.CHAT).takeIfNotNullNorEmpty() ?: title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isAppVisible = false
        subscribeToAllChatNotifications()
        // Pausing also stops any refresh spinner and clears the layout's drawing cache and
        // animation.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestChatHistory()
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    abstract fun setTitle(title: String?)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two items handled here and false for all others.
        return when (item.itemId) {
            R.id.menu_item_chat_with_admin -> {
                startChatWithAdmin()
                true
            }
            R.id.menu_item_search_user -> {
                navigationController.goChatSearch()
                true
            }
            else -> false
        }
    }

    private fun startChatWithAdmin() {
        // The first client-to-admin conversation in the list is reused; only when none exists is a
        // new admin chat room opened. Both the button and the menu item take this path.
        val existingChat = adapter.getConversations().find { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }
        if (existingChat != null) {
            navigationController.goExistedChatRoom(existingChat)
        } else {
            navigationController.goAdminChatRoom()
        }
    }
}
