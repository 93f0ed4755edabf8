/*
 * A row holder for a searched user with no existing conversation. bind shows the full name and
 * photo, and a tap goes to the search adapter's listener, which receives that user's model.
 */
package com.ralvevex.app12931.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app12931.model.chat.search.newuserconversation.fullName
import com.ralvevex.app12931.recycler.adapter.chat.ChatSearchAdapter

/**
 * A user found by the chat search with whom there is no conversation yet; a tap starts one.
 */
class ChatSearchUserViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(root) {

    /**
     * The views are looked up once per holder, so the inflated layout must contain the user_photo
     * and user_name ids.
     */
    private val photoIv: ImageView = root.findViewById(R.id.user_photo)
    private val nameTv: TextView = root.findViewById(R.id.user_name)

    fun bind(model: NewUserConversationModel) {
        nameTv.text = model.fullName
        // The photo loads through the controller's image downloader, with the user placeholder
        // image as the fallback drawable.
        menuController.imageDownloader.downloadArtyGeekImage(photoIv, model.imageName, R.drawable.placeholder_user_image)
        // The listener is set again on every bind, so a reused row passes the model it currently
        // shows.
        itemView.setOnClickListener { onSendMessageClickListener.onCreateConversationClicked(model) }
    }
}
