/*
 * Base holder for feed rows. It binds a FeedModel into a BaseFeedView and can add social options
 * built by the menu controller's feed template. When the layout includes a swipe layout, each bind
 * resets it and sets swipe actions by ownership. The logged user's own posts get edit on the left
 * and delete on the right. Other posts get only report on the right, and the left container is
 * hidden. Actions are posted to the default EventBus with the model, so subscribers elsewhere
 * handle them.
 */
package com.ralvevex.app12931.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.model.feed.userId
import com.ralvevex.app12931.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder(
    root: View,
    private val menuController: MenuController,
    addSocialOptions: Boolean = true
) : RecyclerView.ViewHolder(root) {

    /**
     * Protected so subclasses can look up child views and social options on the feed view.
     */
    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)
    /**
     * Nullable because the swipe layout may be absent; every swipe step below is skipped in that
     * case.
     */
    private val swipeLayout: SwipeLayout? = root.findViewById(R.id.swipe_layout)
    private val leftBtn = root.findViewById<ImageView>(R.id.left)
    private val rightBtn = root.findViewById<ImageView>(R.id.right)
    private val leftButtonContainer = root.findViewById<FrameLayout>(R.id.leftButtonContainer)

    init {
        feedView.setMenuController(menuController)
        // Social options are created once per holder in init, not on every bind.
        if (addSocialOptions) {
            menuController.feedTemplate.createFeedSocialOptions(feedView.context).let { views ->
                feedView.addView(views)
                feedView.socialOptionsView = views
            }
        }
    }

    @CallSuper
    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        swipeLayout?.let { layout ->
            layout.reset()
            setSwipeEnable(model)
        }
    }

    private fun isMyFeed(model: FeedModel): Boolean {
        // The null check matters: a logged-out user with a null id would otherwise match any post
        // whose userId() is also null, and would see edit and delete.
        return menuController.loggedUserId != null && model.userId() == menuController.loggedUserId
    }

    private fun setSwipeEnable(model: FeedModel) =
        swipeLayout?.also {
            if (isMyFeed(model)) {
                leftButtonContainer.visibility = View.VISIBLE
                rightBtn.setupSwipeView(R.drawable.ic_delete, R.drawable.shape_delete) { EventBus.getDefault().post(FeedDeleteEvent(model)) }
                leftBtn.setupSwipeView(R.drawable.ic_edit, R.drawable.shape_edit) { EventBus.getDefault().post(FeedEditEvent(model)) }
            } else {
                leftButtonContainer.visibility = View.GONE
                rightBtn.setupSwipeView(R.drawable.ic_blueberry_report, R.drawable.shape_report_right) { EventBus.getDefault().post(FeedReportEvent(model)) }
            }
        }

    /**
     * Each call replaces the icon, click listener and background, so rebinding overwrites the
     * previous item's action on the same button.
     */
    private fun ImageView.setupSwipeView(@DrawableRes iconId: Int, @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        setImageDrawable(ContextCompat.getDrawable(context, iconId))
        setOnClickListener { clickListener() }
        background = ContextCompat.getDrawable(context, shapeId)
    }
}
