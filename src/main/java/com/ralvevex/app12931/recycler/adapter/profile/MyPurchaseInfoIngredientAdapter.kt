/*
 * Lists the ingredient entries of a purchase. Each entry is a PurchaseAppProduct shown in a row
 * inflated from the template's ingredient layout. Data enters only through setModelList, which
 * copies the given items into the adapter's own list and rebinds all rows. onBindViewHolder then
 * hands each holder the model at its position.
 */
package com.ralvevex.app12931.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.PurchaseAppProduct
import com.ralvevex.app12931.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController): RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val modelList = ArrayList<PurchaseAppProduct>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyPurchaseInfoIngredientViewHolder {
        // The layout comes from the template's purchaseInfoProductIngredientLayoutId. The holder
        // also keeps menuController for use while binding.
        return MyPurchaseInfoIngredientViewHolder(
            parent.inflate(menuController.mainTemplate.purchaseInfoProductIngredientLayoutId),
            menuController
        )
    }

    override fun onBindViewHolder(
        holder: MyPurchaseInfoIngredientViewHolder,
        position: Int
    ) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * Copies the items rather than keeping the caller's list, so the adapter's contents change
     * only through this method.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
