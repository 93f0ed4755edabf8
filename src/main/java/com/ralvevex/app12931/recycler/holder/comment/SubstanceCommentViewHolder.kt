/*
 * Substance variant: after the base binding, shows the comment view's three-dots control only on
 * the user's own comments, and not on the one being edited.
 */
package com.ralvevex.app12931.recycler.holder.comment

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View,
                                 menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        containerView.findViewById<SubstanceCommentView>(R.id.commentView).apply {
            // For example, with editingCommentId = 3, comment 3 hides the dots even if it is the
            // user's own; with null, the user's own comments all show them.
            setThreeDotsVisible((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
        }
    }
}
