/*
 * Fills in the violet-style parts of BaseIngredientsListFragment: its layout, its cart menu and
 * where the title goes. Once the base view setup is done, it styles the toolbar, the status bar
 * and the add-to-cart button with the brand colour.
 */
package com.ralvevex.app12931.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.colorizeButtons
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmStatic

/**
 * Violet-styled ingredients list. The title goes on a plain Toolbar.
 */
class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        val TAG: String = VioletIngredientsListFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(product: ProductModel) = VioletIngredientsListFragment().apply {
            // The product travels in the fragment arguments, which Android restores when it
            // recreates the fragment.
            arguments = getArgumentsBundle(product)
        }
    }

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun getLayoutId(): Int
            = R.layout.fragment_ingredients_list_fragment_violet

    override fun getMenuLayoutId(): Int
            = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // addToCartBtn comes from the base class; it is tinted with the same brand colour that
        // menuController supplies for the toolbar.
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }
}
