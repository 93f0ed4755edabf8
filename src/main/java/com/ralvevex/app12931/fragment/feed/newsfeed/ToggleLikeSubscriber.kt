/*
 * Sends a like toggle for one feed item and, if the request fails, reverts the item's like state
 * on the model and redraws the list. request must run before onError, because it sets the lateinit
 * feed, adapter and listener that onError reads, and each call overwrites them.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.ToggleFeedLikeModel

import kotlin.coroutines.CoroutineContext

import timber.log.Timber

class ToggleLikeSubscriber(private val feedRepository: FeedRepository) {

    private lateinit var feed: FeedModel
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var onErrorListener: (Int?, String?) -> Unit

    fun request(coroutineContext: CoroutineContext,
                feed: FeedModel,
                adapter: RecyclerView.Adapter<*>,
                success: () -> Unit = {},
                onErrorListener: (Int?, String?) -> Unit) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        val requestModel = ToggleFeedLikeModel(feed.id)
        // Success is passed through unchanged, and only failures come back through onError.
        feedRepository.toggleFeedLike(requestModel, coroutineContext, success, ::onError)
    }

    fun onError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onError")

        onErrorListener.invoke(errorId, errorMsg)

        // Flips the like and moves the count toward the new state: liked with 5 likes becomes
        // unliked with 4, and unliked with 5 becomes liked with 6.
        feed.isLiked = !feed.isLiked
        feed.likesCount = if (feed.isLiked) {
            feed.likesCount + 1
        } else {
            feed.likesCount - 1
        }
        // The error path always unblocks the item, whichever way it flipped.
        feed.isLikeBlocked = false

        adapter.notifyDataSetChanged()
    }

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }
}
