/*
 * Wraps the gallery network calls and a small store of page numbers. Each network method builds
 * the matching GalleryApi call and hands it to runAsync when the caller wants a result, or to
 * runWithoutResultAsync when only completion matters. The caller's coroutine context, its success
 * and failure callbacks and the shared TokenErrorHandler go along with it. Results reach the
 * caller only through those callbacks, and nothing is returned or cached here. The page methods
 * keep one Int per caller-chosen key in SharedPreferences and use -1 to mean no saved page.
 */
package com.ralvevex.app12931.component.network.repository

import android.content.SharedPreferences
import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.GalleryApi
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * sharedPreferences is used only by the three page methods; galleryApi and tokenErrorHandler serve
 * every network method.
 */
class GalleryRepository(private val galleryApi: GalleryApi,
                        private val tokenErrorHandler: TokenErrorHandler, private val sharedPreferences: SharedPreferences) {

    fun getGalleryAlbums(id: Int?, count: Int?, coroutineContext: CoroutineContext,
                         onSuccess: (PaginationResponse<Album>) -> Unit,
                         onFailed: (code: Int, message: String) -> Unit) {
        // The GalleryApi call is evaluated here, before runAsync receives it, and the nullable id
        // and count pass through unchanged.
        runAsync(galleryApi.getGalleryAlbums(id, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getGalleryAlbumItems(albumId: Int?, id: Int?, count: Int?,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                             onFailed: (code: Int, message: String) -> Unit) {
        // Same pattern as getGalleryAlbums, with albumId passed to the API as the first argument
        // alongside id and count.
        runAsync(galleryApi.getGalleryAlbumItems(albumId, id, count), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun getGalleryAlbumAllItems(id: Int?, count: Int?, coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                                onFailed: (code: Int, message: String) -> Unit) {
        runAsync(galleryApi.getGalleryAlbumAllItems(id, count), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    /**
     * albumFileId must be non-null, while id and count may be null and are forwarded as given.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?,
                                                  coroutineContext: CoroutineContext,
                                                  onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                                  onFailed: (code: Int, message: String) -> Unit) {
        runAsync(galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postGalleryComment(newCommentModel: GalleryNewCommentModel, coroutineContext: CoroutineContext,
                           onSuccess: (CommentModel) -> Unit,
                           onFailed: (code: Int, message: String) -> Unit) {
        // onSuccess receives the CommentModel produced from the response to the posted
        // GalleryNewCommentModel.
        runAsync(galleryApi.postGalleryComment(newCommentModel), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun editGalleryComment(editCommentModel: EditCommentModel, coroutineContext: CoroutineContext,
                           onSuccess: () -> Unit,
                           onFailed: (code: Int, message: String) -> Unit){
        // Uses runWithoutResultAsync, so onSuccess takes no argument and no response body reaches
        // the caller; the same holds for delete, like and share below.
        runWithoutResultAsync(galleryApi.editGalleryComment(editCommentModel),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteGalleryComment(commentId: Int, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit,
                             onFailed: (code: Int, message: String) -> Unit){
        runWithoutResultAsync(galleryApi.deleteGalleryComment(commentId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun toggleAlbumItemLike(model: ToggleAlbumItemLikeModel, coroutineContext: CoroutineContext,
                            onSuccess: () -> Unit,
                            onFailed: (code: Int, message: String) -> Unit) {
        runWithoutResultAsync(galleryApi.toggleAlbumItemLike(model),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun incrementAmountOfShares(albumItemId: Int, coroutineContext: CoroutineContext,
                                onSuccess: () -> Unit,
                                onFailed: (code: Int, message: String) -> Unit){
        // Only the albumItemId is sent; the caller gets no updated count back and must adjust any
        // shown total itself.
        runWithoutResultAsync(galleryApi.incrementAmountOfShares(albumItemId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun saveCurrentPage(page: Int, key: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getCurrentPage with the same key already sees the new page.
        sharedPreferences.edit()
                .putInt(key, page).apply()
    }

    fun getCurrentPage(key: String): Int {
        // Returns -1 when the key was never saved, so -1 is the only "no page" value callers
        // should test for.
        return sharedPreferences.getInt(key, -1)
    }

    fun clearCurrentPage(key: String) {
        // Writes -1 instead of removing the key, so a cleared key and an unsaved key read alike:
        // after saveCurrentPage(3, "k") and clearCurrentPage("k"), getCurrentPage("k") returns -1.
        sharedPreferences.edit()
            .putInt(key, -1).apply()
    }

}
