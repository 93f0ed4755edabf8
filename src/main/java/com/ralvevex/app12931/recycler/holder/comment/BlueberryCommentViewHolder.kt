/*
 * Blueberry variant: a swipe layout reveals edit and delete buttons, which post CommentEditEvent
 * or CommentDeleteEvent on the default EventBus. Swiping is allowed only on the user's own
 * comments that are not being edited.
 */
package com.ralvevex.app12931.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View,
                                 menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // Resetting on each bind keeps a recycled row from showing the swipe state left over from
        // an earlier comment.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()
        // With editingCommentId = 5, comment 5 is locked while the user's comment 7 stays
        // swipeable; with no edit under way, every own comment can be swiped.
        manageLayoutSwipeability((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))

        // The handlers capture the current model, so the event refers to the comment shown now.
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener { EventBus.getDefault().post(CommentEditEvent(model)) }
        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener { EventBus.getDefault().post(CommentDeleteEvent(model)) }
    }

    /**
     * Both swipe directions are switched together, so the two buttons can only be reached as a
     * pair.
     */
    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setRightSwipeEnabled(swipeable)
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setLeftSwipeEnabled(swipeable)
    }
}
