/*
 * Runs chat searches through the chat repository taken from the menu controller and passes each
 * outcome to the view. Conversation searches are debounced: each call removes the pending runnable
 * from the Handler and posts a fresh one DELAY_MILLIS later, so only the last call in a quick
 * burst reaches the repository. New-user searches skip the Handler and start at once. The Handler
 * is built with no arguments, so it uses the Looper of the thread that creates the presenter, and
 * the delayed searches run on that thread.
 */
package com.ralvevex.app12931.fragment.chat.search

import android.os.Handler

import com.ralvevex.app12931.activity.menu.MenuController

import timber.log.Timber

class ChatSearchPresenter(
        val view: ChatSearchContract.View,
        menuController: MenuController
) : ChatSearchContract.Presenter() {

    companion object {
        /**
         * Debounce window in milliseconds: typing "a", "ab", "abc" within 300 ms of each other
         * sends one request, for "abc".
         */
        private const val DELAY_MILLIS = 300
    }

    private val chatRepository = menuController.chatRepository
    private val callHandler = Handler()
    /**
     * Holds only the latest posted runnable, and that is the one stopPreviousRunnable can cancel.
     */
    private var currentCallRunnable: Runnable? = null

    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        // Cancel before replacing the field; once the reference is overwritten, the older runnable
        // can no longer be removed and would still fire.
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) =
            performSearchUsers(query, clientId, count, isPagination)

    private fun stopPreviousRunnable() {
        currentCallRunnable?.let {
            callHandler.removeCallbacks(it)
        }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = Runnable { performSearchConversation(query, conversationId, count, isPagination) }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        // Both callbacks call hideLoading before handing the result to the view.
        chatRepository.getChatSearchNewUser(query, clientId, count, coroutineContext,
                { response ->
                    view.hideLoading()
                    view.onSearchNewUserSuccess(response, isPagination)
                },
                { errorId: Int?, errorMsg: String? ->
                    view.hideLoading()
                    view.onSearchNewUserError(errorId, errorMsg)
                })
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        // On success the response goes straight to the view; the error path hides loading first.
        chatRepository.getChatSearchResult(query, conversationId, count, coroutineContext,
                { response ->
                    view.onSearchConversationSuccess(response, isPagination)
                },
                { errorId: Int?, errorMsg: String? ->
                    view.hideLoading()
                    view.onSearchConversationError(errorId, errorMsg)
                })
    }
}
