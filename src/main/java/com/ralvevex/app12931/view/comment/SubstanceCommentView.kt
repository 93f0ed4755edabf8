/*
 * Shows a comment through BaseCommentView's layout and adds a three-dots button that opens a
 * PopupMenu with edit and delete entries. Choosing an entry posts a CommentEditEvent or
 * CommentDeleteEvent carrying the bound model on the default EventBus, so whoever subscribes
 * handles the action. The button does nothing until setData has run, because the click listener is
 * attached there.
 */
package com.ralvevex.app12931.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The listener is replaced on every setData call, so a reused view always posts events for
        // the model bound most recently.
        threeDotsMenuView.setOnClickListener { v: View ->
            val menu = PopupMenu(v.context, v)
            menu.menu.add(R.string.EDIT).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                // Returning true marks the menu click as handled.
                true
            }
            menu.menu.add(R.string.DELETE).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                true
            }
            menu.show()
        }
    }

    /**
     * Hiding only changes visibility; the click listener set in setData stays attached.
     */
    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }
}
