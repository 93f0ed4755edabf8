/*
 * Drives the comments screen for feed items. Each action builds a request model and calls
 * FeedRepository with the presenter's coroutineContext. It passes a success lambda and an error
 * lambda, and each forwards to the matching View callback. Comment counts are saved through a
 * CommentCounterRepository that is created on first use and registered with addCloseable. Like
 * counts go to the likes storage. Sharing combines the item's description with a share link. Every
 * dependency is taken from BaseContract.
 */
package com.ralvevex.app12931.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.component.module.LikesConterSharePrefStorage
import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.db.model.feed.RCommentCounterModel
import com.ralvevex.app12931.db.repository.feed.CommentCounterRepository
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.FeedModelMock
import com.ralvevex.app12931.model.feed.ToggleFeedLikeModel
import com.ralvevex.app12931.util.ShareHelper
import com.ralvevex.app12931.util.extension.model.feed.descriptionByType
import com.ralvevex.app12931.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View,
                            private val baseContract: BaseContract)
                            : CommentsContract.Presenter() {

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

    /**
     * Both collaborators are read from baseContract once, at construction.
     */
    private val requestManager: FeedRepository = baseContract.feedRepository

    private val likesStorage: LikesConterSharePrefStorage = baseContract.likeStorage

    /**
     * Stays null until the first saveCommentCount call.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        // The elvis operator makes sure only one repository is ever created. Registering it with
        // addCloseable hands its closing over to BasePresenter.
        commentCounterRepository = commentCounterRepository ?: CommentCounterRepository().also { addCloseable(it) }
        // The contract's commentsObjectId arrives here as feedId and is stored as the record's
        // feedId.
        commentCounterRepository?.add(RCommentCounterModel().apply {
            this.feedId = feedId
            commentCount = count
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val model = FeedNewCommentModel(commentsObjectId, comment)
        requestManager.postComment(model, coroutineContext, { view.onCommentPostSuccess(it) }) { errorId, errorMsg -> view.onCommentRequestError(errorId, errorMsg) }
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val model = EditCommentModel(id, comment)
        // The success callback receives the locally built model, not a server response. The view
        // therefore gets back exactly the id and text that were sent.
        requestManager.editComment(model, coroutineContext, { view.onCommentEditSuccess(model) }) { errorId, errorMsg -> view.onCommentRequestError(errorId, errorMsg) }
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        // Only the id goes to the server. The view gets back the original CommentModel so it can
        // find that comment.
        requestManager.deleteComment(comment.id, coroutineContext, { view.onCommentDeleteSuccess(comment) }) { errorId, errorMsg -> view.onCommentRequestError(errorId, errorMsg) }
    }

    override fun requestToggleLike(itemId: Int) {
        // Success is an empty lambda, so only failures reach the view.
        requestManager.toggleFeedLike(ToggleFeedLikeModel(itemId), coroutineContext, {}) { errorId, errorMsg -> view.onToggleLikeError(errorId, errorMsg) }
    }

    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")
        // isPagination is captured by the success lambda and echoed to the view. count is not
        // passed on.
        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext, { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) }) { errorId, errorMsg -> view.onCommentsPaginationInfoRequestError(errorId, errorMsg) }
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        // A new ShareHelper is built for each call, using the text, the first attachment, the file
        // repository and the app brand. share() then runs at once.
        ShareHelper(fragment,
                getSharedText(feedModel),
                feedModel.getFirstAttachment(),
                baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand).share()
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // A null model stores nothing. Otherwise only the id and likesCount are saved, wrapped in
        // a FeedModelMock.
        feedModel?.let { likesStorage.store(FeedModelMock(it.id, it.likesCount)) }
    }

    private fun getSharedText(model: FeedModel): String {
        // For example, a description of "Hello" and id 42 give "Hello", a newline, then the share
        // link built for "42".
        return model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(baseContract.appConfigStorage.appSettings.shareConfig, model.id.toString())
    }
}
