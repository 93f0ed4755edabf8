/*
 * Renders one notification row with an avatar, the user's full name, an action description and a
 * relative action time. Views are looked up once in the constructor. Bind chooses between
 * downloading the avatar through the menu controller's image downloader and showing a fixed user
 * placeholder.
 */
package com.ralvevex.app12931.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app12931.model.account.mynotoficationmodel.fullName
import com.ralvevex.app12931.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View,
                                    private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        val avatar = model.userAvatarName
        // Null and empty names both take the placeholder branch, which also replaces any image
        // left from a recycled row. The !! below is reached only for a non-empty name.
        if (!avatar.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userAvatarView, avatar!!, R.drawable.image_placeholder)
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }

        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        // The stored action time is turned into relative text by getRelativeTime each time the row
        // is bound.
        actionTimeView.text = model.actionTime.getRelativeTime()
    }

}
