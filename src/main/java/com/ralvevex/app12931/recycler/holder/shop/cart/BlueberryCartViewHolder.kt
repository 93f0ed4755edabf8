/*
 * Cart row whose remove action is a button inside a swipe layout; every bind calls reset() on that
 * layout so a reused row starts from the reset state, not the one left by the previous product.
 */
package com.ralvevex.app12931.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View,
                              menuController: MenuController,
                              onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }

}
