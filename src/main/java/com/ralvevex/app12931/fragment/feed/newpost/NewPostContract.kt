/*
 * Contract between the new-post screen and its presenter. The presenter receives post, edit,
 * upload and preview requests, and the view receives the results through its success and error
 * callbacks. Because the view is also a TextWatcher, it is notified as the text changes.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.OpenGraph
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.NewFeedModel
import com.ralvevex.app12931.model.file.UploadedFileModel
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app12931.view.feed.BaseNewPostOgView

interface NewPostContract {
    /**
     * Besides its own callbacks, the view takes on attachment delete and crop clicks, request
     * callbacks and drawer-option handling through the interfaces it extends.
     */
    interface View : OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener,
            MakeRequestCallback, TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {

        val ogView: BaseNewPostOgView

        fun onUploadSuccess(uploadedFile: UploadedFileModel)

        fun onFeedPostSuccess()

        /**
         * The error id and message can each be null.
         */
        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun onFeedRequestError(errorId: Int?, errorMsg: String?)

        fun onFeedEditSuccess()

        /**
         * The view is given both the preview view to fill and the OpenGraph data to fill it with.
         */
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
    }

    /**
     * All presenter operations are abstract, so a concrete subclass of BasePresenter must supply
     * each one.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun postFeed(feed: NewFeedModel)

        abstract fun editFeed(feed: EditFeedModel)

        abstract fun cancelUpload()

        abstract fun setOgiExists(exists: Boolean)

        abstract fun executeOgiRequest(text: String)

        abstract fun upload(attachment: AttachmentModel)
    }
}
