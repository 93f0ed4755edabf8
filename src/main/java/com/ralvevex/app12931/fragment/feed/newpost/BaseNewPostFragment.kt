/*
 * Screen logic for writing a new feed post or editing an existing one, with text, photo and video
 * attachments and an Open Graph preview. The presence of a feed model in the arguments picks an
 * EditPostOperation or a NewPostOperation, and that behavior collects the text, attachments and
 * preview data and then calls postFeed or editFeed on the presenter. The attachments list is
 * shared with the recycler adapter, so every change to it is followed by notifyDataSetChanged.
 * Sending disables editing, uploads local attachments one at a time through the presenter's
 * callbacks, then converts the whole list to ServerAttachment entries and submits it. Subclasses
 * supply the layout, the layout manager, the toolbar title and the send-icon coloring.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.ImageCropActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app12931.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app12931.model.OpenGraph
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.NewFeedModel
import com.ralvevex.app12931.model.file.FeedAttachment
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.UploadedFileModel
import com.ralvevex.app12931.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app12931.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app12931.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app12931.util.AdjustKeyboardUtil
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.showKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.picker.PickerOpenerHelper
import com.ralvevex.app12931.util.picker.ResourceUriListener
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    companion object {
        val TAG = BaseNewPostFragment::class.java.simpleName

        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        /**
         * Request code for ImageCropActivity; onActivityResult handles it only when the result is
         * OK, and every other result goes to the picker helper.
         */
        private const val REQUEST_IMAGE_CROP = 10

        /**
         * Checked only when a picker option is tapped, so with 4 attachments already present no
         * picker opens; attachments added by other paths are not counted against it.
         */
        private const val ATTACHMENT_LIMIT = 4

        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"

        /**
         * Each URI this listener receives becomes a local AttachmentModel of the given type and is
         * appended to the list through the fragment's addLocalAttachment.
         */
        private fun createUriListener(fragment: BaseNewPostFragment,
                                      attachmentType: ServerAttachmentType): ResourceUriListener {
            return object : ResourceUriListener {
                override fun onUriReceived(uri: Uri) {
                    Timber.v(TAG, "attachmentType $attachmentType received $uri")
                    fragment.addLocalAttachment(AttachmentModel(uri, attachmentType))
                }
            }
        }
    }

    /**
     * Inflated in onCreateView; it must contain every view id bound by the view delegates below.
     */
    internal abstract val layoutRes: Int

    /**
     * Assigned in onAttach by casting the host, so the hosting activity must implement
     * MenuController or attaching throws a ClassCastException.
     */
    protected lateinit var menuController: MenuController

    internal lateinit var presenter: NewPostContract.Presenter

    /**
     * The attachment the presenter is currently uploading; the upload callbacks update it. It is
     * not cleared after an upload ends.
     */
    private var uploadingAttachment: AttachmentModel? = null

    /**
     * Set only in edit mode, as a mutable copy of the feed's server attachments; deletions remove
     * entries from it.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null

    /**
     * Assigned in initViewsFromArgs during onViewCreated, so it is ready before onResume reads the
     * screen title.
     */
    private lateinit var operationBehavior: FeedOperationBehavior

    /**
     * This same list instance is handed to the adapter. It is restored from saved state in
     * onCreateView.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>

    val toolbar: Toolbar by view(R.id.toolbar)
    val contentRoot: ConstraintLayout by view(R.id.contentRoot)
    val userImage: CircleImageView by view(R.id.userImage)
    private val commentView: EditText by view(R.id.commentText)
    val sendImage: ImageView by view(R.id.sendImage)
    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)

    private val takePhoto: View by view(R.id.takePhoto)
    private val pickPhotos: View by view(R.id.pickPhotos)
    private val takeVideo: View by view(R.id.takeVideo)
    private val pickVideos: View by view(R.id.pickVideos)

    /**
     * The helper holds listeners that point back to this fragment; its pending state travels with
     * the fragment's saved instance state.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    /**
     * Lazy because activity and view are null until the fragment is attached and its view exists;
     * it is first used in onStart, after the view has been created.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil by lazy {
        AdjustKeyboardUtil(activity!!, view!!)
    }

    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        Timber.v(TAG, "onAttach")
        menuController = activity as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.v(TAG, "onCreateView")
        // In edit mode with a non-empty server list, initViewsFromArgs clears this restored list
        // and refills it from the feed. For example, 2 restored local items and a feed with 1
        // server attachment end up as that single item; a feed with no attachments keeps the
        // restored items.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS)
                ?: ArrayList()
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.v(TAG, "onViewCreated")

        // The presenter must exist before initViewsFromArgs, which may call setOgiExists. The
        // recycler is set up after that method has rebuilt the attachments list.
        presenter = NewPostPresenter(this, menuController)
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val feedModel = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)
        if (feedModel != null) { // editing an existing post
            operationBehavior = EditPostOperation(feedModel.id)
            // The text watcher is only added later in setListeners, so filling in the existing
            // text here does not trigger an Open Graph request.
            commentView.setText(feedModel.description)
            serverAttachments = feedModel.attachments?.toMutableList()
            // Comparing with true also covers a null attachment list.
            if (serverAttachments?.isNotEmpty() == true) {
                attachments.run {
                    clear()
                    addAll(serverAttachments!!.map {
                        FeedAttachment.newServerAttachmentInstance(it)
                    })
                }
            }
            val desc = feedModel.description
            if (!desc.isNullOrEmpty()) {
                initSendImageColor(desc!!)
            }
            if (feedModel.openGraph != null) {
                // Restores the existing preview; setupOgView also stores the Open Graph data in
                // the edit model, so the preview is sent again unless it is dismissed.
                setupOgView(ogView, feedModel.openGraph!!)
                presenter.setOgiExists(true)
            }
        } else {
            // A new post starts with focus and the keyboard open on the comment field.
            operationBehavior = NewPostOperation()
            commentView.run {
                requestFocus()
                showKeyboard(this)
            }
        }
    }

    private fun initUserImage() {
        val account = menuController.accountManager.restoreAccount()
        // Falls back to the user placeholder when there is no stored account or it has no image
        // name.
        if (account != null && !account.imageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userImage,
                    account.imageName!!,
                    R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        // All four attachment options share one handler that branches on the view id.
        arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos)
                .forEach {
                    it.setOnClickListener({ v -> onAttachOptionClicked(v) })
                }

        commentView.addTextChangedListener(this)
        sendImage.setOnClickListener() {
            // The text is trimmed, so whitespace-only input shows the type-a-comment toast.
            // Non-empty text goes to the popup helper along with this fragment as the
            // MakeRequestCallback whose makeRequest starts the send.
            val feedMessage = commentView.text.toString().trim()
            if (feedMessage.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(feedMessage,
                        menuController,
                        fragmentManager!!,
                        this as MakeRequestCallback)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(v: View) {
        // Example: with 4 attachments the toast names the limit 4 and no picker is opened.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            showToast(context!!,
                    getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT),
                    ToastType.INFO)
            return
        }
        when (v.id) {
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Enabled only while the fragment is started, paired with disable in onStop.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.apply {
            setHasFixedSize(true)
            layoutManager = createLayoutManager()
            addItemDecoration(HorizontalSpaceItemDecoration(context))
            // The adapter shares the attachments list rather than copying it, which is why every
            // mutation here is followed by a notify.
            attachmentAdapter = PostAttachmentAdapter(attachments,
                    menuController,
                    this@BaseNewPostFragment,
                    this@BaseNewPostFragment)
            adapter = attachmentAdapter
        }
    }

    /**
     * Appends to the end with no limit check and redraws the whole list.
     */
    fun addLocalAttachment(attachmentModel: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachmentModel))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateView; the picker helper also saves its own state here.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Picker state is restored after onViewCreated and only when there is saved state.
        savedInstanceState?.run {
            pickerOpenerHelper.restoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        // Set on every resume from the current behavior: the new-post title or the edit-post
        // title.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        activity?.run { hideKeyboard(this) }
    }

    /**
     * Forwards permission results so the picker helper can continue a request that was waiting for
     * permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.v(TAG, "onActivityResult")
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    internal abstract fun setToolbarTitle(title: String)

    /**
     * Replaces an image with its cropped version. It deletes the first local attachment whose
     * fileUri matches the original through onAttachmentDeleteClicked, which also cancels an upload
     * that is running, then appends the cropped image at the end. Example: [A, B, C] with A
     * cropped becomes [B, C, A']. If nothing matches, the cropped image is still appended.
     */
    private fun getImageCropResult(data: Intent) {
        val cropResult = ImageCropActivity.getResult(data)
        val croppedUri = Uri.parse(cropResult.croppedImage)
        val originalUri = Uri.parse(cropResult.originalImage)
        val observable = Observable.just(attachments)
                .flatMap {
                    Observable.from(it)
                }
                .takeFirst { it.localAttachment?.fileUri == originalUri }  // delete original image
        observable.subscribe({ it ->
            onAttachmentDeleteClicked(it)
        })
        addAttachment(croppedUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    /**
     * Inside run, setText and the single-argument makeRequest resolve to the behavior's methods,
     * and disableCommentEdit to the fragment's. Editing is locked before any upload starts, so the
     * text cannot change mid-send.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.run {
            setText(feedMessage)
            disableCommentEdit()
            if (!attachments.isEmpty()) {
                uploadAttachments()
            } else {
                makeRequest(presenter)
            }
        }
    }

    /**
     * Forms a chain: each call starts one upload, and onUploadSuccess calls this method again.
     * When no local attachment is left without an uploaded file, the list is converted and
     * submitted. Example: [server S, local L1, local L2] uploads L1, then L2, then submits [S, L1,
     * L2].
     */
    private fun uploadAttachments() {
        val attachmentModel = nextAttachmentToUpload()
        if (attachmentModel != null) {
            uploadingAttachment = attachmentModel
            // The flag drives how the adapter shows the item; the list is redrawn only when the
            // flag actually changes.
            if (!attachmentModel.isUploading) {
                attachmentModel.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(attachmentModel)
        } else {
            val attachments = prepareAttachmentsForServer()
            operationBehavior.run {
                setAttachments(attachments)
                makeRequest(presenter)
            }
        }
    }

    /**
     * Produces one entry per attachment in list order; an entry may be null.
     */
    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment?> {
        return ArrayList(attachments.map {
            createAttachmentForServer(it)
        })
    }

    /**
     * A local attachment takes precedence; otherwise the feed's server attachment is used, which
     * may be null.
     */
    private fun createAttachmentForServer(feedAttachment: FeedAttachment): ServerAttachment? {
        val localAttachment = feedAttachment.localAttachment
        return if (localAttachment != null) {
            return fromLocalAttachment(localAttachment!!)
        } else {
            feedAttachment.serverAttachment
        }
    }

    /**
     * If the local item has no uploaded file, the result is an empty ServerAttachment with no
     * type. The upload chain only reaches this point once every local item has a file.
     */
    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        return ServerAttachment().apply {
            localAttachment.uploadedFile?.let { uploadedFile ->
                fileName = uploadedFile.fileName
                thumbnail = uploadedFile.thumbnail
                displayName = uploadedFile.displayName
                type = localAttachment.type
            }
        }
    }

    private fun nextAttachmentToUpload(): AttachmentModel? {
        // Server-only items have a null localAttachment, so the comparison with false is null and
        // they are skipped, as are local items that are already uploaded.
        return attachments.firstOrNull { it.localAttachment?.isUploadedFileExists() == false  }
                ?.localAttachment
    }

    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.run {
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
        }
    }

    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.run {
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
        }
    }

    /**
     * Closes the screen, then lets the navigation controller decide whether to show the rate
     * dialog; the edit path does not do this.
     */
    override fun onFeedPostSuccess() {
        Timber.v(TAG, "onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.v(TAG, "onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    /**
     * Re-enables editing so the user can retry. Attachments that were already uploaded keep their
     * files, so a retry skips them.
     */
    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
    }

    /**
     * Records the server file on the current attachment and continues the upload chain.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.v(TAG, "onUploadSuccess")
        uploadingAttachment?.run {
            this.uploadedFile = uploadedFile
            isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        uploadAttachments()
    }

    /**
     * Ends the chain without submitting; the next send resumes at the first local attachment that
     * still lacks a file.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()

        uploadingAttachment?.run {
            isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        // Only the deleted item's own isUploading flag is checked; if it is uploading, the upload
        // is cancelled and editing is unlocked again.
        attachment.localAttachment?.run {
            if (isUploading) {
                enableCommentEdit()
                presenter.cancelUpload()
            }
        }

        // The lambda parameter shadows the field, so this removes the item from serverAttachments,
        // and the line below removes it from the shared list.
        serverAttachments?.let { attachments ->
            attachments.remove(attachment.serverAttachment)
        }
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * The behavior holds the Open Graph data only while the preview is shown; dismissing it clears
     * the data and tells the presenter that no preview exists.
     */
    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener({
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        })
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every edit once the watcher is attached: it updates the send icon and passes the
     * full text to the presenter's Open Graph request.
     */
    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    /**
     * Does nothing by default; subclasses override it to react to the current text.
     */
    protected open fun initSendImageColor(desc: String) = Unit

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    override fun isDrawerEnabled() = false

    /**
     * Strategy that gathers the post's text, attachments and Open Graph data and decides which
     * presenter call submits them.
     */
    interface FeedOperationBehavior {

        fun setText(text: String)

        fun setAttachments(attachments: List<ServerAttachment?>)

        fun makeRequest(presenter: NewPostContract.Presenter)

        fun setOpenGraphData(openGraph: OpenGraph?)

        fun screenTitleId(): Int
    }

    /**
     * Builds a NewFeedModel and submits it through postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {

        private val newFeedModel = NewFeedModel()

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment?>) {
            newFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun screenTitleId() = R.string.NEW_POST
    }

    /**
     * Builds an EditFeedModel whose id is fixed at construction and submits it through editFeed.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {

        private val editFeedModel = EditFeedModel()

        init {
            editFeedModel.id = feedId
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment?>) {
            editFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun screenTitleId() = R.string.EDIT_POST
    }
}
