/*
 * Violet variant: the row view is itself the VioletCommentView, so no lookup is needed, and the
 * three-dots control follows the same own-comment and not-being-edited rule as the other themes.
 */
package com.ralvevex.app12931.recycler.holder.comment

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(override val containerView: VioletCommentView,
                              menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        containerView.apply {
            setThreeDotsVisible((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
        }
    }
}
