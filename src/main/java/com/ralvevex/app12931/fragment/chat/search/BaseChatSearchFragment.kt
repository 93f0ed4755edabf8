/*
 * Runs a chat search screen in which typing in the animated search view asks the presenter for
 * matching conversations, and the results arrive back through the success and error callbacks,
 * which feed the adapter. When a conversation page reports itself as the last one, the fragment
 * chains a search for users who have no conversation yet and shows them after a delimiter.
 * isLoading is set before each presenter call and cleared in the callbacks, so overlapping
 * requests are refused. isSearchUser decides which pagination response the scroll paging reads.
 * Subclasses supply the layout and set the toolbar title.
 */
package com.ralvevex.app12931.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setInputAdjustResize
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.AnimatedSearchView
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbarChatsSearch)
    private val animatedSearch: AnimatedSearchView by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recyclerSearchResult)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var presenter: ChatSearchContract.Presenter

    private lateinit var searchAdapter: ChatSearchAdapter
    /**
     * Assigned only in onSearchConversationSuccess, the same as chatSearchModel, and read by the
     * paging checks, so reading either one before its first response throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>

    protected lateinit var menuController: MenuController

    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>

    /**
     * True once results have moved on to new users, so isLastItem, isNeedToLoadMore and
     * loadMoreItems read newUserPaginationResponse instead of chatSearchModel.
     */
    private var isSearchUser = false

    /**
     * Guards against concurrent requests: it is set before every presenter call and cleared on
     * success or error, and while it is set, new queries and load-more are ignored.
     */
    private var isLoading = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // menuController must already have been assigned in onAttach, because the presenter, the
        // adapter and the refresh colours all use it.
        presenter = ChatSearchPresenter(this, menuController)
        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()
        initAnimatedSearchView()
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    private fun initRefreshLayout() {
        with(refreshLayout) {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseChatSearchFragment)
        }
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()
        linearLayoutManager = LinearLayoutManager(activity)

        with(recycler) {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = this@BaseChatSearchFragment.linearLayoutManager
            addOnScrollListener(getRecyclerListener(this@BaseChatSearchFragment.linearLayoutManager, this@BaseChatSearchFragment))
            adapter = searchAdapter
        }
    }

    /**
     * Triggers only when the last fully visible position is exactly the second-to-last adapter
     * slot. For example, with 12 items and position 10 visible, 10 + 1 == 11, so it returns true.
     * With position 11 visible it returns false.
     */
    override fun isNeedToLoadMore(): Boolean {
        val lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        return !isLoading && !isLastItem() && lastPosition + 1 == searchAdapter.itemCount - 1 &&
                (if (isSearchUser) newUserPaginationResponse.data else chatSearchModel.data).isNotEmpty()
    }

    /**
     * The id of the last loaded item serves as the cursor for the next page of whichever list is
     * active.
     */
    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(animatedSearch.text, newUserPaginationResponse.data.last().id, CONVERSATION_PER_CALL, true)
        } else {
            presenter.searchConversations(animatedSearch.text, chatSearchModel.data.last().id, CONVERSATION_PER_CALL, true)
        }
    }

    private fun isLastItem(): Boolean {
        return if (isSearchUser) {
            newUserPaginationResponse.isLast
        } else {
            chatSearchModel.isLast
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.apply {
            visibility = View.VISIBLE
            setOnTextChange { requestConversations(it) }
            open()
        }
    }

    /**
     * A non-empty query that arrives while idle always restarts in conversation mode with a null
     * cursor and isPagination false. An empty query, or one typed while a request is in flight,
     * only stops the spinners and is not queued.
     */
    private fun requestConversations(query: String) {
        Timber.d("requestConversations")
        if (!query.isNullOrEmpty() && !isLoading) {
            isLoading = true
            isSearchUser = false
            refreshLayout.isRefreshing = true
            presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
        } else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : ${chatSearchModel.data} ")
        this.chatSearchModel = chatSearchModel
        // updateConversationResults clears isLoading first, so the !isLoading check in
        // getNewUsersIfNeed passes and the chained user search can start.
        updateConversationResults(chatSearchModel.data, isPagination)

        getNewUsersIfNeed(chatSearchModel)
    }

    // Once the conversation results are exhausted, continue with users that have no conversation yet
    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        // The user search begins only after the final conversation page, starting from a null
        // cursor. The first user page is sent with isPagination true, so it goes through the
        // pagination branch of updateUserResults.
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            presenter.searchNewUsers(animatedSearch.text, null, CONVERSATION_PER_CALL, true)
        } else {
            // The spinner stays on only while a chained user request is pending.
            refreshLayout.isRefreshing = false
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        placeholder.showEmptySearchResults()
        // Sets isLoading back to false so the next typed query or refresh can run.
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: ${newUserConversationModel.data}")
        refreshLayout.isRefreshing = false
        newUserPaginationResponse = newUserConversationModel

        val data = newUserConversationModel.data
        // An empty user page leaves the adapter untouched, so no delimiter is added.
        if (!isEmptyOrNullCollection(data)) {
            updateUserResults(data, isPagination)
        }

        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Falls back to conversation mode, so the paging checks read chatSearchModel again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // The delimiter is added before every non-empty user page, paginated pages included.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    /**
     * A pull-to-refresh reruns the current search text as a fresh first-page query.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    companion object {
        val TAG: String = BaseChatSearchFragment::class.java.simpleName

        /**
         * The page size for every conversation and user request.
         */
        protected const val CONVERSATION_PER_CALL = 10
    }
}
