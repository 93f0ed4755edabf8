/*
 * Blueberry-styled version of the product details screen. It supplies its own layout and cart menu
 * and builds its arguments from the description list. After the base setup it styles the toolbar
 * and status bar found in its layout.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blueberry_about_product
    }

    override fun getMenuId(): Int {
        return R.menu.menu_blueberry_cart
    }

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
            val fragment = BlueberryAboutProductFragment()
            // The list is copied here and copied again inside getArgumentsBundle. Either way the
            // bundle gets its own ArrayList.
            val bundle = fragment.getArgumentsBundle(ArrayList(aboutProductModels))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = this.view!!.findViewById<Toolbar>(R.id.toolbar)
        val statusBar = this.view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        // Called from the base onViewCreated, when the fragment's view already exists, so the
        // non-null assertion holds there.
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(title)
    }
}
