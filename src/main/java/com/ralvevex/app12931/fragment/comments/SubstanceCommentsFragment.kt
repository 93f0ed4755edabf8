/*
 * Shows the comments screen in the Substance style. The base comments fragment runs the shared
 * flow, and this subclass supplies the layout, the comment adapter, the toolbar title and the view
 * that draws the feed post. A fragment is built by one of two newInstance overloads, which store
 * either a feed model or a gallery item in the arguments. onViewCreated then reads only the feed
 * model back, to show its description.
 */
package com.ralvevex.app12931.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app12931.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.model.feed.type
import com.ralvevex.app12931.view.ExpandableTextView
import com.ralvevex.app12931.view.feed.BaseFeedView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app12931.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    override fun getLayoutRes(): Int =
        R.layout.fragment_comments_substance

    /**
     * Builds a new SubstanceCommentAdapter on each call, so a caller that needs one shared adapter
     * must keep the instance it gets.
     */
    override fun getCommentAdapter(): BaseCommentAdapter =
        SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val substanceToolbar = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // Only the FeedModel overload of newInstance stores EXTRA_FEED_MODEL. For a gallery-item
        // fragment getParcelable returns null, and a feed with a null description is skipped too;
        // either way the comment text stays as the layout sets it.
        arguments?.let {
            val feed = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            feed?.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
            }
        }
    }

    /**
     * Looks up the toolbar again on every call through requireView, so this must only run while
     * the fragment has a view; otherwise requireView throws IllegalStateException.
     */
    override fun setToolbarTitle(title: String) {
        requireView()
                .findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
                .setTitle(title)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Picks the feed view by the type code of the feed model
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            // Every branch needs an attached fragment, because context!! throws
            // NullPointerException when context is null. Codes 4 and 5 share the product view, and
            // 7 and 11 share the video hosting view. Any other code, such as 12 or -1, throws
            // IllegalArgumentException.
            0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            4,
            5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            7,
            11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            // Stores the feed under EXTRA_FEED_MODEL, the key that onViewCreated reads to fill the
            // comment text.
            return SubstanceCommentsFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_FEED_MODEL, feedModel) }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): SubstanceCommentsFragment {
            // Stores the item under EXTRA_GALLERY_ITEM, a key this class never reads itself, so
            // the description step in onViewCreated does nothing for this overload.
            return SubstanceCommentsFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_GALLERY_ITEM, galleryItem) }
            }
        }
    }
}
