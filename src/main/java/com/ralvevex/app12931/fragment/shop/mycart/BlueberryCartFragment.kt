/*
 * Blueberry-styled cart screen: it uses its own layout, styles the toolbar and status bar after
 * the base setup, writes the title into that toolbar, and for an empty cart hides checkout and
 * shows an empty container.
 */
package com.ralvevex.app12931.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryCartFragment : BaseCartFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // This runs after super so the base wiring is done first; the view is non-null inside
        // onViewCreated.
        initEssentialStyleToolbarAndStatusBar(menuController,
                view!!.findViewById<Toolbar>(R.id.toolbar),
                view!!.findViewById<View>(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        view!!.findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        view!!.findViewById<ConstraintLayout>(R.id.emptyContainer).setVisible(true)
    }

    override fun getLayoutId() = R.layout.fragment_cart_blueberry

}
