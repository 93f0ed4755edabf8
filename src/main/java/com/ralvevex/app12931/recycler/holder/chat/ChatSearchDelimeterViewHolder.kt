package com.ralvevex.app12931.recycler.holder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The line between the conversations and the users found by the chat search.
 */
class ChatSearchDelimeterViewHolder(root: View) : RecyclerView.ViewHolder(root)
