/*
 * Substance-styled variant of the ingredients list: it supplies its own layout and cart menu and
 * sends titles to a SubstanceToolbarLayout instead of the plain Toolbar. After the base setup it
 * initialises both toolbars and gives the add-to-cart button a brand-gradient background.
 * newInstance creates it so that the product argument the base class reads is present.
 */
package com.ralvevex.app12931.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(product: ProductModel) = SubstanceIngredientsListFragment().apply {
            arguments = getArgumentsBundle(product)
        }
    }

    private val substanceToolbar : SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar : Toolbar by view(R.id.toolbar)

    override fun getLayoutId(): Int
            = R.layout.fragment_ingredients_list_fragment_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate already sets the same flag to true, so this call changes nothing.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // This replaces the button's whole background, so any background from the layout is
        // dropped.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
