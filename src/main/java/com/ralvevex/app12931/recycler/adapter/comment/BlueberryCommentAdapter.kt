/*
 * Builds comment rows by inflating the blueberry comment layout into a BlueberryCommentViewHolder
 * with the shared menuController, while list state and binding stay in BaseCommentAdapter.
 */
package com.ralvevex.app12931.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    /**
     * Passing false leaves attaching the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BlueberryCommentViewHolder =
        BlueberryCommentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment_blueberry, parent, false),
            menuController)
}
