/*
 * Builds comment rows in code rather than from a layout. Each row is a VioletCommentView given a
 * fixed id and full-width, content-height layout params, then wrapped in a VioletCommentViewHolder
 * with the shared menuController.
 */
package com.ralvevex.app12931.recycler.adapter.comment

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app12931.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app12931.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        val commentView = VioletCommentView(parent.context).apply {
            id = R.id.item_comment_violet
            // RecyclerView expects its own LayoutParams type on child views; width fills the list
            // and height follows the content.
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return VioletCommentViewHolder(commentView, menuController)
    }
}
