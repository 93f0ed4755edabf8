/*
 * Blueberry wish row that adds a delete view inside a SwipeLayout; tapping it posts a
 * WishDeleteEvent for the bound item.
 */
package com.ralvevex.app12931.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app12931.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView = root.findViewById<View>(R.id.delete_view)
    private val ramblerSwipeLayout = root.findViewById<SwipeLayout>(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // wishModel is read when the click happens, so the event names the item bound now.
                EventBus.getDefault().post(WishDeleteEvent(wishModel))
            }
        })
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Resetting on each bind keeps a recycled row from carrying over the swipe state of the
        // item it showed before.
        ramblerSwipeLayout.reset()
    }
}
