/*
 * Keeps the wish list for a RecyclerView, filled or paged through updateWishList and trimmed
 * through deleteProductFromWishList. View holders are built by the main template with the menu
 * controller, and each bind receives only the model. The list and the notify calls change
 * together, so row positions match the backing list.
 */
package com.ralvevex.app12931.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.WishModel
import com.ralvevex.app12931.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes = ArrayList<WishModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder = 
        menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) = 
        holder.bind(wishes[position])

    override fun getItemCount() = wishes.size

    /**
     * indexOf matches by WishModel's equals, and only the first match is removed. A model that is
     * not in the list leaves it unchanged.
     */
    fun deleteProductFromWishList(wishModel: WishModel) {
        val indexOfDeletion = wishes.indexOf(wishModel)
        if (indexOfDeletion != -1) {
            wishes.removeAt(indexOfDeletion)
            notifyItemRemoved(indexOfDeletion)
        }
    }

    /**
     * When isPagination is false, the list is replaced. Otherwise the items are appended after the
     * last one: 20 present plus 10 new inserts rows 20 to 29.
     */
    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.apply {
                clear()
                addAll(modelList)
            }
            notifyDataSetChanged()
        } else {
            val sizeBeforeUpdate = wishes.size
            wishes.addAll(modelList)
            notifyItemRangeInserted(sizeBeforeUpdate, modelList.size)
        }
    }
}
