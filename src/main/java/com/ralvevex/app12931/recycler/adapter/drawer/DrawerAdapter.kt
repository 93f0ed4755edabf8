/*
 * Shows a fixed list of drawer items whose holders are built by the menu template that
 * menuController exposes, and lets callers change one item's counter in place.
 */
package com.ralvevex.app12931.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.DrawerItem
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(
    private val drawerItems: List<DrawerItem>,
    private val menuController: MenuController) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder =
        menuController.menuTemplate.drawerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        holder.bind(drawerItems[position])
    }

    override fun getItemCount() = drawerItems.size

    /**
     * Throws NoSuchElementException if no item has that type; only the first match is updated, and
     * only its row is rebound.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        drawerItems.first { it.type == itemType }.also {
            val position = drawerItems.indexOf(it)
            it.counter = counter
            notifyItemChanged(position)
        }
    }
}
