/*
 * Shows gallery files in a horizontal pager that snaps one page at a time, with like, comment and
 * share controls for the page in view. The item list and starting page come from the arguments
 * that createArguments builds, but a page saved through the presenter takes priority. The index of
 * the page in view, lastVisiblePosition, drives the counters, the like toggle, sharing and the
 * shared-element image. A like changes the local model before the request is sent, and an error
 * callback or stopping while the request is pending changes it back. The enter transition is
 * postponed until the adapter signals, and zooming on the image is turned on only after a fixed
 * delay.
 */
package com.ralvevex.app12931.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.gallery.AlbumFileType
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.model.tool.ShareMessageBuilder
import com.ralvevex.app12931.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app12931.util.ScrollLinearLayoutManager
import com.ralvevex.app12931.util.ShareHelper
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.optionalView
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.initActionBar
import com.ralvevex.app12931.util.preventMultipleClick
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.TouchImageView

import java.io.Serializable

import timber.log.Timber

/**
 * These are bundle keys. INTERNAL_POSITION_EXTRA is not an argument key; it is only handed to the
 * presenter to save, read and clear the current page.
 */
private const val ITEMS_EXTRA = "ITEMS_EXTRA"
private const val POSITION_EXTRA = "POSITION_EXTRA"
private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"
/**
 * Delay in milliseconds between view creation and turning zooming back on for the shared image.
 */
private const val ESTIMATED_TRANSITION_DURATION = 1000L

abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    companion object {

        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int): Bundle {
            val result = Bundle()
            result.putSerializable(ITEMS_EXTRA, items as Serializable)
            result.putInt(POSITION_EXTRA, pos)
            return result
        }
    }

    /**
     * Taken from the host activity in onAttach and used for settings, templates, navigation and
     * the file repository.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: GalleryPagerContract.Presenter
    private lateinit var items: List<AlbumFile>
    /**
     * Index into items of the page in view. It changes only when a scroll settles on a new page.
     */
    private var lastVisiblePosition = 0
    /**
     * True from a like click until the presenter reports success or error; onStop reads it to undo
     * an unconfirmed like.
     */
    private var likeToggleReceiving = false
    private lateinit var adapter: GalleryPagerAdapter
    /**
     * Kept so that a permission result can be passed on and a running share can be cancelled in
     * onPause; each share click replaces it.
     */
    private var shareHelper: ShareHelper? = null
    private lateinit var likeAnimation: Animation
    private lateinit var layoutManager: ScrollLinearLayoutManager

    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        // Paired with the startPostponedEnterTransition callback given to the adapter, so the
        // transition waits until the adapter calls it.
        postponeEnterTransition()

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        val shouldHideLikeAndComments = menuController.appConfigStorage.appSettings.hideCommentsAndLikes

        (requireView().findViewById<LinearLayout>(R.id.likeLayout)).setVisible(!shouldHideLikeAndComments)
        (requireView().findViewById<LinearLayout>(R.id.commentsLayout)).setVisible(!shouldHideLikeAndComments)
        setListeners()

        context?.let {
            requireView().findViewById<ImageView>(R.id.commentsButton).setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable()))
        }
        val shareText = menuController.galleryTemplate.getShareString()?.let { resources.getString(it) }
        (requireView().findViewById<TextView>(R.id.shareText)).text = shareText
        initActionBar()

        // The presenter must exist before the page lookup below, because it holds the saved page.
        presenter = GalleryPagerPresenter(this, menuController)

        // Example: the arguments give page 3, but the view was recreated after the presenter saved
        // page 5, so the pager opens on 5. A return of -1 means nothing is saved. If the arguments
        // are missing, the !! throws.
        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        // saved page wins over the position passed in the arguments
        lastVisiblePosition = if (presenter.getCurrentPage(INTERNAL_POSITION_EXTRA) != -1)
            presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!!
        else
            arguments?.getInt(POSITION_EXTRA)!!

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // This must run before handleTransitionStart and handleTransitionEnd, because
        // getSharedElement reads layoutManager, which is assigned here.
        initRecyclerView(lastVisiblePosition)

        updateCounters(lastVisiblePosition)

        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    private fun handleTransitionStart(position: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {

            // Runs when the framework maps shared elements. It turns off zooming on the visible
            // image and leaves names and sharedElements unchanged.
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                val sharedElement = getSharedElement(position)
                sharedElement.disableZooming()
            }
        })
    }

    private fun handleTransitionEnd(position: Int) {
        // enable zooming only once the shared element transition is expected to be over
        view?.postDelayed({
            if (isResumed) {
                val sharedElement = getSharedElement(position)
                sharedElement.enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    private fun getSharedElement(position: Int): TouchImageView {
        // Reads the view at lastVisiblePosition. The !! throws if no view for that page is laid
        // out yet.
        val viewHolder: View? = layoutManager.findViewByPosition(lastVisiblePosition)
        return viewHolder?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page is saved here so that a recreated view reopens on it.
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        // The page is cleared here, so a newly attached fragment starts again from the argument
        // position.
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    open fun initActionBar() {
        toolbar?.let { initActionBar(menuController, it) }
    }

    private fun setListeners() {
        requireView().findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
            Timber.d("onLikeClicked")

            // Order matters: the model flips and the counters redraw at once, then the pending
            // flag is set before the request, so a later error or onStop can flip it back.
            view?.preventMultipleClick()
            toggleLike()
            likeToggleReceiving = true

            presenter.requestToggleLike(currentItem().id)
        }
        requireView().findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener {
            Timber.d("onCommentsClicked")

            view?.preventMultipleClick()

            menuController.navigationController.goComments(currentItem())
        }
        requireView().findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
            Timber.d("onShareClicked")

            view?.preventMultipleClick()

            presenter.requestIncrementAmountOfShares(currentItem().id)

            val appName = menuController.appConfigStorage.appSettings.shareConfig.app
            val shareMessage = ShareMessageBuilder.createShareGalleryMessage(it.context, appName)

            // Shares the file of the current page. Any type other than IMAGE or VIDEO is sent as
            // an image.
            val item = items[lastVisiblePosition]
            val type = when (item.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            shareHelper = ShareHelper(this, shareMessage,
                    ServerAttachment(fileName = item.fileName, type = type),
                    menuController.fileRepository, menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        requireView().findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)

        // layoutManager is assigned only when context is non-null. Otherwise the lateinit read on
        // the next line throws.
        context?.let { layoutManager = ScrollLinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager

        adapter = GalleryPagerAdapter(menuController,
                { isOn -> layoutManager.setScrollEnabled(!isOn) }, { startPostponedEnterTransition() })
        adapter.addAll(items)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler))
        requireView().findViewById<RecyclerView>(R.id.recycler).scrollToPosition(position)
        requireView().findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Example: the user swipes from page 2 to page 3. When scrolling goes idle,
                    // the first fully visible item is 3, which differs from 2. Page 2 is rebound,
                    // the counters show item 3, and 3 is stored. NO_POSITION occurs when no item
                    // is fully visible, and that case is skipped.
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && pos != lastVisiblePosition && pos != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(lastVisiblePosition)
                        updateCounters(pos)
                        lastVisiblePosition = pos
                    }
                }
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")

        // Passes the result to the pending share once, then drops the helper.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()

        toolbar?.let { it.title = "" }
        // The counters are read again from the current item each time the screen resumes.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()

        Timber.d("onStop")
        // A like still waiting for the server is undone locally when the screen stops.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        // Throws if position is outside items.
        items[position].let {
            updateLikeIndicator(it)
            updateCommentsCounter(it)
        }
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        // The template supplies a plurals resource or null. Example: with 1 like, the "one" form
        // is formatted with 1. With null, the text is just "1".
        val likesString = menuController.galleryTemplate.getLikeString()?.let {
            resources.getQuantityString(it, item.amountOfLikes, item.amountOfLikes)
        }
        requireView().findViewById<TextView>(R.id.likesCount).text =
                likesString ?: item.amountOfLikes.toString()
        requireView().findViewById<ImageView>(R.id.likeButton).setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsString = menuController.galleryTemplate.getCommentsString()?.let {
            resources.getQuantityString(it, item.amountOfComments, item.amountOfComments) }
        requireView().findViewById<TextView>(R.id.commentsCount).text =
                commentsString ?: item.amountOfComments.toString()
    }

    /**
     * Flips the like state of the current item through the presenter, then redraws from the model.
     * It is used by the click, by the error revert and by the onStop revert.
     */
    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem() = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        likeToggleReceiving = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
        // The optimistic toggle from the click is reversed after the error is shown.
        toggleLike()
    }

    override fun startLikeAnimation() {
        val animatedLike = requireView().findViewById<ImageView>(R.id.animatedLike)
        animatedLike.visibility = View.VISIBLE

        // The listener is set on the shared animation on every call, replacing the previous one.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // The view is held from the start: the animation may end while the screen leaves.
                animatedLike.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {}

        })

        animatedLike.startAnimation(likeAnimation)
    }

    override fun getPresenter(): BasePresenter = presenter
}
