/*
 * Lists a cart product's components as IngredientCartViewHolder rows, each inflated from the
 * layout id that the menu controller's shop template returns.
 */
package com.ralvevex.app12931.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class CartSubProductAdapter(private val components: List<Component>,
                            private val menuController: MenuController,
                            private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout id is asked for again each time a holder is created rather than stored in the
        // adapter.
        val componentCartItemLayoutId = menuController.shopTemplate.getIngredientCartItemLayoutId()
        return IngredientCartViewHolder(parent.inflate(componentCartItemLayoutId),
                menuController, cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    /**
     * The count follows the components list, which is held by reference and not copied.
     */
    override fun getItemCount(): Int {
        return components.size
    }

}
