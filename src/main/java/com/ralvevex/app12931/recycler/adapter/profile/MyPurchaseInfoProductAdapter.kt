/*
 * Lists the products of a purchase. Unlike the sibling adapters, it lets the main template build
 * each holder, so the concrete row type and layout depend on the active template. All holders
 * share the BaseMyPurchaseInfoProductViewHolder type and bindModel, and setModelList replaces
 * every row at once.
 */
package com.ralvevex.app12931.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.PurchaseAppProduct
import com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val modelList = arrayListOf<PurchaseAppProduct>()

    /**
     * Clears, refills and rebinds all rows. Passing an empty list empties the view.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMyPurchaseInfoProductViewHolder {
        // The template decides the holder subclass and inflates its view. viewType is ignored, so
        // every row comes from the same factory call.
        return menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(
        holder: BaseMyPurchaseInfoProductViewHolder,
        position: Int
    ) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size
}
