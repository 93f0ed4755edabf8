/*
 * Defines the contract between the news feed screen and its presenter. View gathers the callbacks
 * for errors, pagination results, likes, new or edited posts, comment counters and owner data.
 * View also has to serve as a swipe-to-refresh listener, a drawer option and a pagination list
 * view. Presenter is an abstract BasePresenter subclass that concrete presenters extend,
 * implementing every request and lookup it declares.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.db.model.feed.RCommentCounterModel
import com.ralvevex.app12931.db.model.feed.REditOwnerModel
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.FeedModelMock

interface BaseNewsFeedContract {

    /**
     * Because View extends SwipeRefreshLayout.OnRefreshListener, each implementation must also
     * supply onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, BasePaginationListView {
        /**
         * Both error callbacks take a nullable id and message, so implementations must handle
         * either being absent.
         */
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        fun onFeedDeleted(feed: FeedModel)
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun likeRequestSuccess(feed: FeedModel)
        fun addNewFeed(feed: FeedModel)
        fun editFeed(editFeedModel: EditFeedModel)
        /**
         * Unlike the other feed callbacks, this one receives a FeedModelMock rather than a
         * FeedModel.
         */
        fun updateLikeCounter(feed: FeedModelMock)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun serverScreenTitle(): String
        abstract fun canUserPostFeed(): Boolean

        /**
         * This is the only request that also takes the list adapter along with the feed.
         */
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun tryGetIncomingPost()
        /**
         * Sharing takes the Fragment to act from, not just the feed.
         */
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun tryGetCommentsCounter()
        abstract fun clearLikeStorage()
        abstract fun tryGetEditFeed()
        abstract fun onPause()
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        /**
         * Only the request code and grant results are passed on, not the permission names.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun tryGetEditedOwnerModel()
        abstract fun getStoredFeedModel()
    }
}
