/*
 * Substance-styled version of the product details screen. It supplies its own layout and cart menu
 * and passes the description list straight to the base bundle builder. Once the base setup is
 * done, it wires its custom toolbar layout together with the plain toolbar.
 */
package com.ralvevex.app12931.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.Description
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_substance_about_product
    }

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): SubstanceAboutProductFragment {
            val fragment = SubstanceAboutProductFragment()
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first, so the title is set and the list filled before the toolbars are
        // styled.
        super.onViewCreated(view, savedInstanceState)
        val substanceToolbar = this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = this.view!!.findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        // Both this method and onViewCreated look up the same R.id.toolbar view, so the layout
        // must contain it.
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(title)
    }

    override fun getMenuId(): Int {
        return R.menu.menu_substance_cart
    }
}
