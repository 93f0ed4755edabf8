/*
 * Covers the gallery Retrofit calls: albums, album items, all items and item comments read page by
 * page, plus creating, editing and deleting comments, toggling likes and counting shares. The
 * paged reads take nullable id and count queries, which Retrofit omits when null, and return
 * PaginationResponse pages.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(
            @Query("id") albumId: Int?,
            @Query("count") count: Int?): Deferred<PaginationResponse<Album>>

    /**
     * albumId and id are separate queries: parentAlbumId goes in albumId and subAlbumId goes in
     * id. Either may be null, and Retrofit then omits it.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(
            @Query("albumId") parentAlbumId: Int?,
            @Query("id") subAlbumId: Int?,
            @Query("count") count: Int?): Deferred<PaginationResponse<AlbumFile>>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(
            @Query("id") lastItemId: Int?,
            @Query("count") itemsPerPage: Int?): Deferred<PaginationResponse<AlbumFile>>

    /**
     * itemId fills the path and itemsId goes in the id query; these are two separate arguments
     * despite the similar names.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(
            @Path("albumFileId") itemId: Int,
            @Query("id") itemsId: Int?,
            @Query("count") count: Int?): Deferred<PaginationResponse<CommentModel>>

    /**
     * Deleting, editing and creating comments use the AlbumFileComment resource, which differs
     * from the AlbumFile/Comments path used for reading.
     */
    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>

    /**
     * Only the album file id is sent; the request has no body.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>
}
