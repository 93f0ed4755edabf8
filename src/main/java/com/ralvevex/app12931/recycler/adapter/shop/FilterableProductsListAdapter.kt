/*
 * Keeps a full product list plus a filtered view of the products whose names match the last query.
 * setData, appendData and updateProduct change the full list and then reapply filterQueue.
 * Positions and counts refer to the filtered view.
 */
package com.ralvevex.app12931.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    var filterQueue = ""
        private set

    private val productsList = mutableListOf<ProductModel>()
    /**
     * This shares productsList until the first filterList call and holds a separate snapshot after
     * that, which is why every change reruns the filter.
     */
    private var filteredProducts: List<ProductModel> = productsList

    val isEmpty: Boolean
        get() = filteredProducts.isEmpty()

    val lastItemId: Int
        get() = productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        val index = productsList.indexOfFirst { it.id == productModel.id }
        if (index != -1) {
            productsList[index] = productModel
            filterList(filterQueue)
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun filterList(queue: String) {
        filterQueue = queue
        // Only the names are trimmed. An empty query keeps every product, and "Pie" matches "
        // Apple pie ".
        filteredProducts = productsList.filter { it.name.toLowerCase().trim().contains(queue.toLowerCase()) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel = filteredProducts[position]

    override fun getItemCount(): Int = filteredProducts.size
}
