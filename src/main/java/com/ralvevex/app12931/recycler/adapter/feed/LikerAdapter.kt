package com.ralvevex.app12931.recycler.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feed.LikeModel
import com.ralvevex.app12931.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app12931.view.LikerView

/**
 * Shows a list of likes, one LikerView per row, each bound through the menu controller.
 */
class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = arrayListOf<LikeModel>()

    /**
     * Replaces the whole list, redraws it, and returns the adapter's own list object rather than a
     * copy. notifyDataSetChanged resolves to the adapter, since the list has no such method.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> =
            this.likes.apply {
                clear()
                addAll(likes)
                notifyDataSetChanged()
            }

    /**
     * viewType is ignored, and each holder wraps a new LikerView built from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LikerViewHolder(LikerView(parent.context), menuController)

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount() = likes.size
}
