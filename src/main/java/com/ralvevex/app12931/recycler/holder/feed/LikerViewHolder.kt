/*
 * Binds one liker row by casting the root to a LikerView and giving it the shared image downloader
 * and the data. A profile click opens that liker's profile.
 */
package com.ralvevex.app12931.recycler.holder.feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feed.LikeModel
import com.ralvevex.app12931.util.extension.model.feed.ownerId
import com.ralvevex.app12931.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The cast throws ClassCastException if the inflated root is not a LikerView.
     */
    private val likerView = root as LikerView

    fun bind(model: LikeModel): LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        likerView.setData(model, this)
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
