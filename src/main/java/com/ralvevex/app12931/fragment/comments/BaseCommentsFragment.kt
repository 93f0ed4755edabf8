/*
 * Shows the comments for one feed post or gallery item: a card for that item sits above a reversed
 * comment list and an input box used both to post and to edit. onViewCreated reads the fragment
 * arguments to choose the presenter and the card, then asks for the first page. The presenter
 * answers through the CommentsContract.View callbacks below, which update the adapter, the refresh
 * spinner, the post/progress flipper and the show-more link. Edit and delete requests arrive as
 * EventBus events while the view exists, and editingCommentId holds whether the input box is
 * posting or editing. Subclasses supply the layout, adapter, feed card and toolbar title handling.
 */
package com.ralvevex.app12931.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.comment.EditCommentModel
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app12931.recycler.holder.feed.VideoViewController
import com.ralvevex.app12931.util.AdjustKeyboardUtil
import com.ralvevex.app12931.util.AnimatedLikeViewProvider
import com.ralvevex.app12931.util.extension.android.activity
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.showKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.view.CommentGalleryView
import com.ralvevex.app12931.view.CommentSocialOptionsView
import com.ralvevex.app12931.view.feed.BaseFeedVideoView
import com.ralvevex.app12931.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Expects arguments with a parcelable under EXTRA_FEED_MODEL or EXTRA_GALLERY_ITEM; the feed model
 * is checked first, so it wins when both are present.
 */
abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The same controller is later cast to BaseContract for the presenters, so the hosting
        // activity has to satisfy both types.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false)!!
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    @CallSuper override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Paired with the unregister call in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so both calls must stay in this pair of callbacks.
        EventBus.getDefault().register(this)

        arguments?.let {
            val feedObject: FeedModel? = it.getParcelable(EXTRA_FEED_MODEL)
            val galleryObject: AlbumFile? = it.getParcelable(EXTRA_GALLERY_ITEM)

            val view: View
            // The extra that is present decides the presenter class and the card view; with
            // neither present the screen cannot start and an IllegalArgumentException is thrown.
            when {
                feedObject != null -> {
                    presenter = FeedCommentsPresenter(this, menuController as BaseContract)
                    val feedView = getBaseFeedView(feedObject)
                    feedView.bindModel(feedObject)

                    // Only cards that implement AnimatedLikeViewProvider share their like view
                    // with socialOptionsView; other feed cards leave it unset.
                    if (feedView is AnimatedLikeViewProvider) {
                        socialOptionsView.setAnimatedLikeView((feedView as AnimatedLikeViewProvider).getAnimatedLikeView())
                    }
                    if (feedView is BaseFeedVideoView) {
                        initVideo(feedView, feedObject)
                    }
                    view = feedView
                }
                galleryObject != null -> {
                    presenter = GalleryCommentsPresenter(this, menuController as BaseContract)
                    val galleryView = CommentGalleryView(context!!)
                    galleryView.setMenuController(menuController)
                    galleryView.bindModel(galleryObject)
                    socialOptionsView.setAnimatedLikeView(galleryView.getAnimatedLikeView())
                    view = galleryView
                }
                else -> {
                    throw IllegalArgumentException("Comments object not supported")
                }
            }
            // Index 0 places the card ahead of any children cardContainer already holds from the
            // layout.
            cardContainer.addView(view, 0)
            // One of feedObject and galleryObject is always null here; the wrapper supplies the id
            // that every later comment request uses.
            likableViewModel = LikableAndSharableViewModel(feedObject, galleryObject, presenter, this)
        }

        initRecyclerView()
        initSwipeRefresh()
        // Null cursors with isPagination false, so the reply replaces the adapter list instead of
        // appending to it.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
        // editingCommentId lives on the fragment, not the view, so an edit in progress is
        // highlighted again in a rebuilt list.
        editingCommentId?.let { adapter.updateEditingComment(it) }
        setListeners()
        socialOptionsView.bindEntity(likableViewModel)
    }

    /**
     * The player is created paused, and the user agent is built from the application info name.
     */
    private fun initVideo(videoView: BaseFeedVideoView, feedModel: FeedModel) {
        val trackSelector = DefaultTrackSelector()
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        exoPlayer.playWhenReady = false

        val userAgent = Util.getUserAgent(context, context!!.applicationInfo.name)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        VideoViewController(menuController, videoView).apply {
            setModel(feedModel)
            // The callback given here throws IllegalStateException if it is ever invoked.
            setExoPlayer(exoPlayer, dataSourceFactory) { throw IllegalStateException("Shouldn't be possible to click button") }
        }
    }

    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView

    /**
     * Post and save share createOnEditFeed, which picks editing or posting from editingCommentId.
     */
    fun setListeners() {
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }
        showMore.setOnClickListener {
            // Asks for the page after adapter.lastCommentId with isPagination true, so the reply
            // is appended by addLast.
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.lastCommentId, null, true)
        }
    }

    private fun initRecyclerView(): RecyclerView {
        // Not fixed: the list wraps its items inside the scroll view, so a new comment must grow it.
        recycler.setHasFixedSize(false)
        // With reverseLayout, adapter position 0 is drawn at the bottom, so a comment added with
        // addFirst appears last on screen.
        recycler.layoutManager = LinearLayoutManager(recycler.activity).apply { reverseLayout = true }
        adapter = getCommentAdapter()
        recycler.adapter = adapter
        return recycler
    }

    private fun initSwipeRefresh(): SwipeRefreshLayout {
        // The fragment is its own refresh listener, handled in onRefresh.
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil.enable()
        // Reapplies the edit highlight each time the fragment becomes visible again.
        editingCommentId?.let { adapter.updateEditingComment(it) }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    /**
     * showSaveButton and showPostButton keep exactly one of the two submit controls visible.
     */
    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears a refresh that may still be spinning, since its reply could arrive after the
        // screen is left.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Reports adapter.getItemCount() as the count for likableViewModel.id before the view goes
        // away.
        presenter.saveCommentCount(likableViewModel.id, adapter.getItemCount())
        EventBus.getDefault().unregister(this)
    }

    /**
     * Input is trimmed first, so text such as "   " counts as empty and only shows an info toast.
     */
    private fun createOnEditFeed() {
        val comment = commentEditView.text.toString().trim()
        if (comment.isNotEmpty()) {
            makePostRequest(comment)
        } else {
            showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // showNext swaps the submit control for the progress child; the success and error
        // callbacks swap it back. With editingCommentId 42 the text goes to editComment(42, text),
        // with null to postComment for the item id.
        viewFlipper.showNext()
        editingCommentId?.let { presenter.editComment(it, comment) } ?: presenter.postComment(likableViewModel.id, comment)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    abstract fun getCommentAdapter(): BaseCommentAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()
        val comment = event.comment
        editingCommentId = comment.id
        adapter.updateEditingComment(editingCommentId)
        commentEditView.setText(comment.text)
        commentEditView.requestFocus()
        commentEditView.setSelection(commentEditView.text.length)
        commentEditView.showKeyboard()
    }

    /**
     * A null or empty data list leaves the current list as it is, even on a refresh; isLast alone
     * decides whether show-more stays visible.
     */
    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        response.data?.let {
            if (it.isNotEmpty()) {
                if (isPagination) {
                    adapter.addLast(it)
                } else {
                    adapter.updateList(it)
                }
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        // Drops the stored page info so none is kept from before the failure.
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)
        activity?.hideKeyboard()
        // Because of the reversed layout the new comment is at the bottom, so the scroll view is
        // moved there.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Clearing the id leaves edit mode, so the next submit posts a new comment.
        editingCommentId = null
        showPostButton()
        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        // The flipper is moved back only when the progress child is showing, since this error can
        // also come from requests that never flipped it, such as a delete.
        if (viewFlipper.displayedChild != 0) viewFlipper.showPrevious()
        showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        showErrorToast(context!!, errorId, errorMsg)
    }

    abstract fun setToolbarTitle(title: String)

    companion object {
        val TAG: String = BaseCommentsFragment::class.java.simpleName
        // Argument keys read in onViewCreated; protected so subclasses can build matching
        // arguments.
        @JvmStatic protected var EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
        @JvmStatic protected var EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
    }

    private lateinit var presenter: CommentsContract.Presenter

    override fun getPresenter() = presenter
    private lateinit var likableViewModel: LikableAndSharableViewModel
    /**
     * Null means the input box posts new comments; otherwise it holds the id of the comment being
     * edited.
     */
    private var editingCommentId: Int? = null
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val toolbarTitle: String by lazy { getString(R.string.COMMENTS) }
    /**
     * Needs both activity and view, so it is created in onViewCreated for each new view.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil
    private val socialOptionsView: CommentSocialOptionsView by view(R.id.extra_social_options)
    protected lateinit var menuController: MenuController

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerView by view(R.id.recycler)
    protected lateinit var adapter: BaseCommentAdapter
    protected val showMore: TextView by view(R.id.show_more)
    protected val commentEditView: EditText by view(R.id.commentText)
    protected val postCommentView: ImageView by view(R.id.post_comment)
    private val viewFlipper: ViewFlipper by view(R.id.post_comment_view_flipper)
    protected val progressBar: ProgressBar by view(R.id.post_comment_progress)
    protected val cardContainer: ViewGroup by view(R.id.main_card_container)
    private val saveButton: TextView by view(R.id.save)
    private val scrollView: NestedScrollView by view(R.id.nested_scroll_view)
    /**
     * Last successful page response, or null after a failed load.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null
}
