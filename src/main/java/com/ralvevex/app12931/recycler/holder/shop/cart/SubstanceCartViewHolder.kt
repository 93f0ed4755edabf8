/*
 * Cart row for products with picked dimension options, built on the shared base row. Deleting goes
 * through a popup menu anchored to the delete icon, whose single handler calls the base removal.
 * One options adapter is created per holder and attached in init; each bind adds the bound
 * product's options to it and shows the divider only when the product has picked components.
 */
package com.ralvevex.app12931.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

class SubstanceCartViewHolder(root: View,
                              menuController: MenuController,
                                     onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn by view<ImageView>(R.id.delete_option_iv)
    private val optionsRv by view<RecyclerView>(R.id.options_recycler_view)
    private val divider by view<View>(R.id.divider)
    /**
     * The popup is created once per holder and reused on every bind.
     */
    private val popupMenu = PopupMenu(root.context, deleteOptionBtn)
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_substance, R.layout.item_color_option_substance)

    /**
     * Returns true for any item, so every click counts as handled; only the delete item removes
     * the product.
     */
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener {
        if (it.itemId == R.id.delete_product_item) {
            onRemoveFromCartClicked()
        }
        true
    }

    init {
        popupMenu.apply {
            // The menu is inflated once in init, so it is not inflated again when the row is
            // reused.
            menuInflater.inflate(R.menu.menu_delete_product, menu)
            setOnMenuItemClickListener(onMenuItemClickListener)
        }
        optionsRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        // The listener is set again on every bind; it calls popupMenu.show() and does not capture
        // the product.
        deleteOptionBtn.setOnClickListener { popupMenu.show() }
        // A product with no picked dimension shows no options.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())
        // Follows the same emptiness test the base class uses to show the sub-products list, so
        // the divider appears only when that list does.
        setVisible(divider, !product.pickedComponents.isEmpty())
    }

}
