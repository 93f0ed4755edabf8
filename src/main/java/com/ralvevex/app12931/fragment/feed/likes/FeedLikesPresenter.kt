/*
 * Loads a feed item's likes through the FeedRepository taken from the MenuController at
 * construction. It runs the call in the presenter's coroutineContext and relays the success list,
 * or the error id and message, straight to the view.
 */
package com.ralvevex.app12931.fragment.feed.likes

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(
    private val view: FeedLikesContract.View,
    menuController: MenuController
) : FeedLikesContract.Presenter() {

    companion object {
        private val TAG = FeedLikesPresenter::class.java.simpleName
    }

    private val requestManager: FeedRepository = menuController.feedRepository

    override fun requestLikesList(feedId: Int) {
        Timber.v(TAG, "requestLikesList $feedId")
        requestManager.getFeedLikes(feedId, coroutineContext,
            { likes ->
                view.onLikesListRequestSuccess(likes)
            }, { errorId, errorMsg ->
                view.onLikesListRequestError(errorId, errorMsg)
            })
    }
}
