/*
 * Collects the Retrofit calls for the feed. They fetch posts and comments page by page, list
 * likes, and create, edit, delete and report posts. They also manage comments and fetch an
 * arbitrary page. Creates and edits send request models serialized by the converter; deletions
 * carry only an id in the path.
 */
package com.ralvevex.app12931.component.network.api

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

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    /**
     * Retrofit omits feedId from the query when it is null.
     */
    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?): Deferred<PaginationResponse<FeedModel>>

    /**
     * count and commentId are both optional, and Retrofit leaves each one out of the URL when it
     * is null.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(
            @Path("id") feedId: Int,
            @Query("count") count: Int?,
            @Query("commentId") commentId: Int?): Deferred<PaginationResponse<CommentModel>>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    /**
     * Returns the edited model decoded from the response, unlike editComment, which returns a raw
     * body.
     */
    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>
}
