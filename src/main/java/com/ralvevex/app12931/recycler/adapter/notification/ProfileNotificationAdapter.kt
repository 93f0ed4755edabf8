/*
 * Shows notification models in a RecyclerView, one row per model inflated from
 * item_my_notification. Each holder receives the constructor's menu controller. The adapter reads
 * only its private list.
 */
package com.ralvevex.app12931.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app12931.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class ProfileNotificationAdapter (private val menuController: MenuController) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications = ArrayList<MyNotificationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount() = notifications.size

    /**
     * Replaces the whole list rather than merging, so duplicates in modelList appear as separate
     * rows. A full redraw follows because no per-item change is tracked. An empty list leaves the
     * view blank.
     */
    fun setNotification(modelList: List<MyNotificationModel>){
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }

}
