/*
 * Fills one staff row of a booking: the photo is requested through the menu controller's image
 * downloader with a fixed placeholder, and the name and comment are set as plain text.
 */
package com.ralvevex.app12931.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.appointment.AppointmentStaff

import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val staffImage = root.findViewById<CircleImageView>(R.id.staff_image)
    private val staffUserName = root.findViewById<TextView>(R.id.staff_user_name)
    private val staffComment = root.findViewById<TextView>(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        val downloader = menuController.imageDownloader
        // The download call is made on every bind, with the target view, the image name and the
        // placeholder drawable.
        downloader.downloadArtyGeekImage(staffImage, model.imageName, R.drawable.image_placeholder)
        staffUserName.text = model.name
        staffComment.text = model.comment
    }
}
