/*
 * Sends comment, like and share actions for a gallery album file to the gallery repository and
 * reports each result back to the view. Every repository call runs on the presenter's
 * coroutineContext and takes a success lambda and an error callback on the view. Post, edit and
 * delete all share the view's onCommentRequestError. Sharing builds a message from the app's share
 * config and passes an image attachment to ShareHelper.
 */
package com.ralvevex.app12931.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.model.tool.ShareMessageBuilder
import com.ralvevex.app12931.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View,
                               private val baseContract: BaseContract) : CommentsContract.Presenter() {

    private val galleryRepository = baseContract.galleryRepository

    /**
     * The repository never sees isPagination; it only goes back with the result so the view can
     * tell a first load from a later page.
     */
    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.v(TAG, "requestCommentsPaginationInfo $albumFileId")
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext,
                { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) },
                view::onCommentsPaginationInfoRequestError)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.v(TAG, "postComment, commentsObjectId $commentsObjectId, comment $comment")
        val model = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(model, coroutineContext, view::onCommentPostSuccess,
                view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.v(TAG, "editComment, id $id, comment $comment")
        val model = EditCommentModel(id, comment)
        // On success the view gets the locally built model, with the id and text that were sent,
        // not a server response.
        galleryRepository.editGalleryComment(model, coroutineContext,
                { view.onCommentEditSuccess(model) },
                view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.v(TAG, "deleteComment $comment")
        // The caller's own CommentModel is returned on success so the view can remove that exact
        // item.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                view::onCommentRequestError)
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.v(TAG, "requestToggleLike")
        // The success callback is empty because LikableAndSharableViewModel.liked updates the flag
        // and count before calling this, so only failures reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId),
                coroutineContext, {}, view::onToggleLikeError)
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // The fragment must be attached: a null context throws NullPointerException here.
        val shareMsg = ShareMessageBuilder.createShareGalleryMessage(fragment.context!!,
                baseContract.appConfigStorage.appSettings.shareConfig.app)
        // The gallery item is shared by file name as an image, and ShareHelper also gets
        // fileRepository and appBrand.
        ShareHelper(fragment, shareMsg, ServerAttachment(fileName = galleryItem.fileName,
                serverAttachmentType = ServerAttachmentType.IMAGE),
                baseContract.fileRepository, baseContract.appConfigStorage.appBrand).share()
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
    }

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }
}
