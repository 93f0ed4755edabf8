/*
 * Turns requests from the new-post screen into repository calls for publishing a post, editing
 * one, uploading an image or video attachment, and fetching a link preview. Each call passes the
 * presenter's coroutineContext with a success callback and an error callback, and both callbacks
 * report back to the view. After a post or edit succeeds, the returned item is added to a new
 * local repository that is first registered through addCloseable. The isOgiUrlExists flag is
 * shared between executeOgiRequest and setOgiExists. While it is true, no further previews are
 * fetched.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.db.repository.feed.EditFeedRepository
import com.ralvevex.app12931.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app12931.model.OpenGraph
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.NewFeedModel
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.util.parseHtmlForOgTags
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import timber.log.Timber

class NewPostPresenter(private val view: NewPostContract.View, menuController: MenuController): NewPostContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    /**
     * Set to true once a preview has been shown, or set directly by the view through setOgiExists.
     * While it is true, executeOgiRequest skips the network call, so at most one preview is
     * fetched until the view clears it.
     */
    private var isOgiUrlExists = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.v(TAG, "postFeed")
        feedRepository.postFeed(feed, coroutineContext, {
            view.onFeedPostSuccess()
            val repository = IncomingFeedRepository()
            // Registered with addCloseable before the result is stored, so the presenter keeps a
            // handle on this repository.
            addCloseable(repository)
            repository.add(it)
        }, view::onFeedRequestError)
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.v(TAG, "editFeed")
        feedRepository.editFeed(feed, coroutineContext, {
            view.onFeedEditSuccess()
            val repository = EditFeedRepository()
            addCloseable(repository)
            repository.add(it)
        }, view::onFeedRequestError)
    }

    override fun cancelUpload() {
        // Cancels by running the presenter's own onDestroy. Nothing specific to the upload happens
        // here.
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.v(TAG, "upload $attachment")
        // Only IMAGE and VIDEO attachments can be uploaded. Any other type throws
        // IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        if (text.isNotEmpty() && text.endsWith(" ")) {
            val splittedText = text.split(Regex(" "))

            //remove last empty elements
            val lastMeaningfulIndex = splittedText.indexOfLast { it.isNotEmpty() }

            // Text made only of spaces, such as "   ", gives -1 here and so an empty list, which
            // returns early.
            val meaningfulWords = if (lastMeaningfulIndex < 0) emptyList()
            else splittedText.subList(0, lastMeaningfulIndex + 1)
            if (meaningfulWords.isEmpty()) return

            val lastWordInText = meaningfulWords.last()

            if (!isOgiUrlExists && isUrlValid(lastWordInText)) {
                feedRepository.getWebPage(lastWordInText, coroutineContext, { responseBody ->
                    try {
                        val ogModel = parseHtmlForOgTags(responseBody.string())

                        val og = OpenGraph(ogModel.title,
                                ogModel.description,
                                ogModel.image,
                                ogModel.url)

                        // The view supplies ogView, and setupOgView fills it with the parsed
                        // title, description, image and url.
                        view.setupOgView(view.ogView, og)
                        isOgiUrlExists = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }) { _, _ -> }
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    private fun isUrlValid(urlString: String): Boolean {
        return try {
            // A word without a protocol, such as "example.com", makes URL throw
            // MalformedURLException, so it is not treated as a link.
            URL(urlString).toURI()
            true
        } catch (ex: MalformedURLException) {
            false
        } catch (ex: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.v(TAG, "uploadImage $imageFile")
        fileRepository.uploadImage(imageFile, coroutineContext, {
            // Only the first returned file is reported. An empty result calls neither
            // onUploadSuccess nor onUploadError.
            val uploadedFile = it.firstOrNull()
            if (uploadedFile != null) {
                view.onUploadSuccess(uploadedFile)
            }
        }, view::onUploadError)
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.v(TAG, "uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext, {
            val uploadedFile = it.firstOrNull()
            if (uploadedFile != null) {
                view.onUploadSuccess(uploadedFile)
            }
        }, view::onUploadError)
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }
}
