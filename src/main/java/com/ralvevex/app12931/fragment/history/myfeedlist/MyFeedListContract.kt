/*
 * Contract between the user's own feed list screen and its presenter. The presenter pages the
 * feed, toggles likes, shares and deletes posts. The view gets pages, deletions and errors back.
 */
package com.ralvevex.app12931.fragment.history.myfeedlist

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.feed.FeedModel

interface MyFeedListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination tells the view whether the page continues the list or starts it again.
         */
        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)

        /**
         * Receives the same post that was passed to requestFeedDelete.
         */
        fun onFeedDeleted(feed: FeedModel)

        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /** false drops the cursor and loads the first page again. */
        abstract fun requestUserFeedList(isPagination: Boolean)

        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)

        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)

        abstract fun requestFeedDelete(feed: FeedModel)

        abstract fun onPause()
    }
}
