/*
 * Shows the comments screen in the blueberry style for either a feed post or a gallery item passed
 * in through the arguments. onViewCreated lets the base class set up first. It then styles the
 * toolbar and status bar, tints the progress bar, send icon and show-more text with the brand
 * color, and adds a watcher that re-tints the send icon as the input changes. Last, it copies the
 * feed description into the comment text view. getBaseFeedView turns the feed's numeric type into
 * the header view class that shows the post.
 */
package com.ralvevex.app12931.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.model.feed.type
import com.ralvevex.app12931.util.listener.SimpleTextWatcher
import com.ralvevex.app12931.view.ExpandableTextView
import com.ralvevex.app12931.view.feed.BaseFeedView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app12931.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment() {

    companion object {
        @Suppress("unused")
        val TAG = BlueberryCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            val instance = BlueberryCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            instance.arguments = args
            return instance
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            val instance = BlueberryCommentsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            instance.arguments = args
            return instance
        }
    }

    override fun getCommentAdapter(): BlueberryCommentAdapter =
            BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) =
            toolbar.setTitle(title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar is looked up in the inflated layout because it is not one of the
        // inherited view fields used here.
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        paintViews()
        initTextChangeListener()
        // For a gallery-item fragment, getParcelable returns null for the feed key and the
        // description step is skipped. A feed model with a null description also leaves the text
        // view unchanged.
        arguments?.let {
            val model = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            model?.description?.let {
                requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
            }
        }
    }

    private fun initTextChangeListener() =
            commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // An empty input keeps the brand color and any text switches to the blueberry
                    // blue, so deleting the last character brings back the brand tint.
                    val color = if (s.isEmpty()) {
                        menuController.brandColor
                    } else {
                        ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                    }
                    colorizeDrawable(postCommentView.drawable, color)
                }
            })

    /**
     * Sets the starting tints, using the same brand color the watcher applies to an empty input.
     */
    private fun paintViews() {
        val color = menuController.brandColor
        colorizeDrawable(progressBar.indeterminateDrawable, color)
        colorizeDrawable(postCommentView.drawable, color)
        showMore.setTextColor(color)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_comments_blueberry

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // The account-exists flag is passed to type together with the model. Each branch builds
        // the view from the fragment context and attaches the menu controller before returning it.
        // Any number outside 0 to 11 throws IllegalArgumentException.
        when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> {
                return BlueberryFeedTextOnlyView(context!!)
                        .setMenuController(menuController)
            }
            1 -> {
                return BlueberryFeedImageView(context!!)
                        .setMenuController(menuController)
            }
            2 -> {
                return BlueberryFeedVideoView(context!!)
                        .setMenuController(menuController)
            }
            3 -> {
                return BlueberryFeedMultipleView(context!!)
                        .setMenuController(menuController)
            }
            // Types 4 and 5 share the product view, just as 7 and 11 share the video hosting view.
            4, 5 -> {
                return BlueberryFeedProductView(context!!)
                        .setMenuController(menuController)
            }
            6 -> {
                return BlueberryFeedUnavailableView(context!!)
                        .setMenuController(menuController)
            }
            7, 11 -> {
                return BlueberryFeedVideoHostingView(context!!)
                        .setMenuController(menuController)
            }
            8 -> {
                return BlueberryFeedBookingView(context!!)
                        .setMenuController(menuController)
            }
            9 -> {
                return BlueberryFeedEventView(context!!)
                        .setMenuController(menuController)
            }
            10 -> {
                return BlueberryFeedCouponView(context!!)
                        .setMenuController(menuController)
            }
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }
}
