/*
 * Base holder for comment rows: bind looks up the row's comment view and gives it the image
 * downloader, the menu controller and the comment. Themed subclasses then use isMyComment and the
 * editing id to decide which controls to show.
 */
package com.ralvevex.app12931.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View,
                                     protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * editingCommentId is only passed through here; subclasses use it to hide their controls on
     * the comment being edited.
     */
    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        root.findViewById<BaseCommentView>(R.id.commentView).apply {
            setImageDownloader(menuController.imageDownloader)
            setMenuView(menuController)
            setData(model)
        }
    }

    /**
     * If the comment has no owner, the left side is null, which is false unless loggedUserId is
     * also null.
     */
    protected fun isMyComment(model: CommentModel): Boolean = model.commentOwner?.id == menuController.loggedUserId
}
