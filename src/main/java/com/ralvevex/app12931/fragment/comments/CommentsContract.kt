/*
 * Defines the contract between a comments screen and its presenter. The presenter takes user
 * actions: posting, editing and deleting comments, liking, loading pages and sharing. It reports
 * each outcome through a matching View callback. Errors arrive as an optional string resource id
 * together with an optional message, so either one may be null.
 */
package com.ralvevex.app12931.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    /**
     * Besides the result callbacks, the view also serves as the swipe-to-refresh listener and as
     * the drawer option interface.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onCommentPostSuccess(newComment: CommentModel)

        fun onCommentEditSuccess(editComment: EditCommentModel)

        fun onCommentDeleteSuccess(comment: CommentModel)

        /**
         * FeedCommentsPresenter passes the isPagination flag back unchanged from the matching
         * requestCommentsPaginationInfo call.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)

        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)

        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun editComment(id: Int, comment: String)

        abstract fun deleteComment(comment: CommentModel)

        abstract fun requestToggleLike(itemId: Int)

        /**
         * FeedCommentsPresenter forwards id as the last item id of the page request and does not
         * use count.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun saveFeedLikes(feedModel: FeedModel?)

        /**
         * Both share hooks do nothing by default, so a presenter that does not override one
         * ignores that kind of share request.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {}

        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {}
    }
}
