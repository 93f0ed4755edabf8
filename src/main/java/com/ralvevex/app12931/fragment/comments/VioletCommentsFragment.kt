/*
 * Shows the comments screen in the Violet style on top of the base comments fragment. This
 * subclass supplies a layout, a cached comment adapter, a toolbar title setter and a factory for
 * the feed post view. onViewCreated styles the toolbar and status bar, tints the progress bar, the
 * post button and the showMore text with the brand color, adds a vertical divider between list
 * rows, and fills the comment text from the feed description. After that, a text watcher tints the
 * post button according to whether the comment field is empty. Instances come from two newInstance
 * overloads that put either a feed model or a gallery item into the arguments.
 */
package com.ralvevex.app12931.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app12931.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.model.feed.type
import com.ralvevex.app12931.util.listener.SimpleTextWatcher
import com.ralvevex.app12931.view.ExpandableTextView
import com.ralvevex.app12931.view.feed.BaseFeedView
import com.ralvevex.app12931.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app12931.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app12931.view.feed.violet.VioletFeedEventView
import com.ralvevex.app12931.view.feed.violet.VioletFeedImageView
import com.ralvevex.app12931.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app12931.view.feed.violet.VioletFeedProductView
import com.ralvevex.app12931.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app12931.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app12931.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app12931.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.fragment_comments_violet

    override fun getCommentAdapter(): BaseCommentAdapter = violetCommentAdapter
    /**
     * Created on first use and then reused, so every call to getCommentAdapter returns the same
     * VioletCommentAdapter for this fragment.
     */
    private val violetCommentAdapter: BaseCommentAdapter by lazy {
        VioletCommentAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        // paintViews gives the post button the brand tint, which matches an empty comment field.
        // The watcher added next changes that tint only after the text changes.
        paintViews()
        initTextChangeListener()
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // A fragment built with the AlbumFile overload has no EXTRA_FEED_MODEL, so getParcelable
        // returns null and the comment text is not set. A feed whose description is null leaves it
        // unset as well.
        arguments?.let {
            val feed = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            feed?.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
            }
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Empty text brings back the brand color that paintViews set. Any text, even a
                // single space, switches the post button to blueberry_blue_color. context!! throws
                // if the watcher fires while the fragment is detached.
                val drawable = postCommentView.drawable
                val color = if (s.isEmpty()) menuController.brandColor
                else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                drawable.colorizeDrawable(color)
            }
        })
    }

    private fun paintViews() {
        val color = menuController.brandColor

        progressBar.indeterminateDrawable.colorizeDrawable(color)
        postCommentView.drawable.colorizeDrawable(color)

        showMore.setTextColor(color)
    }

    /**
     * Uses the same code-to-view mapping as the Substance comments fragment, but with Violet
     * views: 4 and 5 share the product view, 7 and 11 share the video hosting view, and any other
     * code throws IllegalArgumentException. Each branch needs an attached context.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Picks the feed view by the type code of the feed model
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> VioletFeedImageView(context!!).setMenuController(menuController)
            2 -> VioletFeedVideoView(context!!).setMenuController(menuController)
            3 -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            4,
            5 -> VioletFeedProductView(context!!).setMenuController(menuController)
            6 -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            7,
            11 -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> VioletFeedBookingView(context!!).setMenuController(menuController)
            9 -> VioletFeedEventView(context!!).setMenuController(menuController)
            10 -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    companion object {
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel): VioletCommentsFragment {
            return VioletCommentsFragment().apply {
                // Stores the feed under EXTRA_FEED_MODEL, the only argument key that onViewCreated
                // reads.
                arguments = Bundle().apply { putParcelable(EXTRA_FEED_MODEL, feedModel) }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): VioletCommentsFragment {
            return VioletCommentsFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_GALLERY_ITEM, galleryItem) }
            }
        }
    }
}
