/*
 * Substance wish row that offers a three-dots button instead of swiping; tapping it opens a popup
 * built from menu_item_my_wish_substance, and choosing delete posts a WishDeleteEvent for the item
 * bound at that moment.
 */
package com.ralvevex.app12931.recycler.holder.history.wish

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app12931.model.history.WishModel
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.showPopup

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View,
                                    menuController: MenuController)
    : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView = root.findViewById<ImageView>(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showPopup(R.menu.menu_item_my_wish_substance, view, object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.menu_item_delete -> {
                                EventBus.getDefault().post(WishDeleteEvent(wishModel))
                            }
                        }
                        // Returning false reports the click to PopupMenu as not consumed; the
                        // delete event has already been posted either way.
                        return false
                    }
                }, menuItemsVisibility())
            }
        })
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Every bind makes the menu button visible again.
        threeDotsMenuView.setVisible(true)
    }

    /**
     * The only entry passed to showPopup names the delete item, with true and null as its other
     * two values.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_delete, true, null)
    )
}
