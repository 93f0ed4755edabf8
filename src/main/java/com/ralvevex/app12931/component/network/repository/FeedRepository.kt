/*
 * Wraps each FeedApi feed endpoint (posts, comments, likes, reports, and fetching a page by URL)
 * in a method that takes a coroutine context plus success and failure callbacks. Every method
 * builds the API call and hands it, with the shared tokenErrorHandler, to one of two helpers. It
 * uses runAsync when the response body is delivered to onSuccess, and runWithoutResultAsync when
 * onSuccess only signals completion. No method returns a value, so results reach callers only
 * through the callbacks. The repository holds no state beyond its two constructor dependencies, so
 * the methods can be called in any order.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.FeedApi
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.LikeModel
import com.ralvevex.app12931.model.feed.NewFeedModel
import com.ralvevex.app12931.model.feed.ReportModel
import com.ralvevex.app12931.model.feed.ToggleFeedLikeModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import okhttp3.ResponseBody

/**
 * Both dependencies are shared by every method, and the same tokenErrorHandler instance is passed
 * to each request helper.
 */
class FeedRepository(
        private val feedApi: FeedApi,
        private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * Fetches an arbitrary URL through FeedApi and delivers the raw ResponseBody unparsed, leaving
     * its reading and closing to onSuccess.
     */
    fun getWebPage(
            url: String,
            coroutineContext: CoroutineContext,
            onSuccess: (ResponseBody) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.getWebPage(url).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * feedId may be null and is forwarded unchanged to getFeedPaginationInfo, and the page arrives
     * in onSuccess as a PaginationResponse of FeedModel.
     */
    fun requestFeedPaginationInfo(
            feedId: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<FeedModel>) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.getFeedPaginationInfo(feedId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postFeed(
            newFeedModel: NewFeedModel,
            coroutineContext: CoroutineContext,
            onSuccess: (FeedModel) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.postFeed(newFeedModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives the response parsed as an EditFeedModel, not a FeedModel as postFeed
     * delivers.
     */
    fun editFeed(
            editFeedModel: EditFeedModel,
            coroutineContext: CoroutineContext,
            onSuccess: (EditFeedModel) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.editFeed(editFeedModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteFeed(
            feedId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        // runWithoutResultAsync gives onSuccess no arguments, so nothing from the delete response
        // reaches the caller.
        feedApi.deleteFeed(feedId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(
            feedId: Int,
            lastCommentId: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<CommentModel>) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        // The second argument is always null here, so only feedId and lastCommentId vary between
        // calls, and a null lastCommentId is forwarded as is.
        feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postComment(
            newCommentModel: FeedNewCommentModel,
            coroutineContext: CoroutineContext,
            onSuccess: (CommentModel) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.postComment(newCommentModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike editFeed, editing a comment reports only completion, so the caller gets no updated
     * comment model back.
     */
    fun editComment(
            editCommentModel: EditCommentModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.editComment(editCommentModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(
            commentId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.deleteComment(commentId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedLikes(
        feedId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (List<LikeModel>) -> Unit,
        onFailed: (Int, String?) -> Unit
    ) {
        feedApi.getFeedLikes(feedId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Because onSuccess carries no result, it does not say whether the feed ended up liked or
     * unliked, and the caller has to track that state itself.
     */
    fun toggleFeedLike(
            model: ToggleFeedLikeModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        feedApi.toggleFeedLike(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun reportFeed(
            model: ReportModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        // Sends the ReportModel as given, and onSuccess only signals that the request completed.
        feedApi.reportFeed(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
