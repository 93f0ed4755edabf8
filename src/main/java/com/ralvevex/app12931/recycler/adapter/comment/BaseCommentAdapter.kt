/*
 * Keeps an in-memory list of comments plus at most one comment id in edit mode, and hands both to
 * each holder on bind. Subclasses only create the holders, passing them the shared menuController.
 */
package com.ralvevex.app12931.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app12931.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) :
    RecyclerView.Adapter<BaseCommentViewHolder>() {

    protected val items = mutableListOf<CommentModel>()
    /**
     * Null means no comment is being edited; every row gets this id on bind, so changing it
     * redraws the whole list.
     */
    private var editingCommentId: Int? = null

    val isEmpty: Boolean
        get() = items.isEmpty()

    /**
     * Yields 0 for an empty list, else the id of the tail item, so with ids 4 and 9 it gives 9.
     */
    val lastCommentId: Int
        get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns null if no comment has the id; on a match it sets the text and leaves edit mode,
     * which also redraws the list.
     */
    fun edit(commentId: Int, newText: String): Unit? =
        items.firstOrNull { it.id == commentId }?.let {
            it.text = newText
            updateEditingComment(null)
        }

    fun delete(comment: CommentModel): Unit? {
        // Found by equality via indexOf; null is returned when absent.
        val commentPosition = items.indexOf(comment)
        if (commentPosition == -1) return null
        with(items) {
            removeAt(commentPosition)
            notifyDataSetChanged()
        }
        return Unit
    }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount() = items.size
}
