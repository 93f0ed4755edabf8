/*
 * Holds the purchases shown in a RecyclerView, loaded or paged in through updatePurchases and
 * removed by id through deletePurchase. View holders come from the main template. On bind, a tap
 * on a row opens purchase info for that row's id through the navigation controller. Each list
 * change is paired with a notify call that covers the range it touched.
 */
package com.ralvevex.app12931.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases = ArrayList<PurchaseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder =
            menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchaseModel = purchases[position]
        holder.bind(purchaseModel)
        // The listener is set again on every bind because holders are recycled for other
        // positions. It captures the model, so a tap opens the id that was bound last.
        holder.itemView.setOnClickListener { menuController.navigationController.goPurchaseInfo(purchaseModel.id) }
    }

    override fun getItemCount() = purchases.size

    /**
     * When isPagination is false, the list is replaced and fully redrawn. When it is true, the new
     * items are appended and the inserted range is reported, starting at the old size.
     */
    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.apply {
                clear()
                addAll(modelList)
            }
            notifyDataSetChanged()
        } else {
            val sizeBeforeUpdate = purchases.size
            purchases.addAll(modelList)
            notifyItemRangeInserted(sizeBeforeUpdate, modelList.size)
        }
    }

    /**
     * Only the first purchase with a matching id is removed. An unknown id changes nothing and
     * sends no notification.
     */
    fun deletePurchase(purchaseId: Int) {
        val deletedIndex = purchases.indexOfFirst { it.id == purchaseId }
        if (deletedIndex != -1) {
            purchases.removeAt(deletedIndex)
            notifyItemRemoved(deletedIndex)
        }
    }
}
