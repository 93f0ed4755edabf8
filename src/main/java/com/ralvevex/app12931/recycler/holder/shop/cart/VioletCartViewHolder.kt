/*
 * Binds one cart entry in a violet-styled layout: a delete icon, a nested vertical list of the
 * entry's picked options, and a pluralised count of picked components. Data flows from the
 * inherited product into onViewBind, which fills the option adapter and sets the count label.
 * Removal and update callbacks are handled by the base class.
 */
package com.ralvevex.app12931.recycler.holder.shop.cart

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app12931.util.extension.android.setVisible
import android.view.View

class VioletCartViewHolder(root: View, menuController: MenuController,
                           onUpdateListener: () -> Unit)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv = root.findViewById<TextView>(R.id.ingredients_count)

    /**
     * The adapter is created once per holder and is given two row layout resources. The
     * constructor attaches it to the nested list and reuses it on every bind.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(
        R.layout.item_text_option_violet,
        R.layout.item_color_option_violet
    )

    init {
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }
        // A product with no picked dimension shows no option rows.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())

        // The count label is hidden when no components are picked. With three components,
        // getQuantityString receives 3 both to choose the plural form and as the format argument.
        val hasComponents = product.pickedComponents.isNotEmpty()
        itemsCountTv.setVisible(hasComponents)
        if (hasComponents) {
            val quantity = product.pickedComponents.size
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM,
                quantity, quantity)
        }
    }
}
