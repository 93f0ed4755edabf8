/*
 * Substance-styled shop categories screen that supplies its own layout and cart menu to the base
 * fragment and enables the options menu. Once the view exists, it sets the toolbar title and wires
 * the substance toolbar to the menu controller. newInstance stores an optional parent category in
 * the fragment arguments.
 */
package com.ralvevex.app12931.fragment.shop.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment does not add its items to the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(toolbarTitle())

        initSubstanceToolbar(
            menuController,
            view.findViewById(R.id.substanceToolbar),
            view.findViewById(R.id.toolbar)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_substance
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }

    /**
     * Works only while the fragment has a view, because view!! throws if it is called before
     * onViewCreated or after the view is destroyed.
     */
    internal fun setToolbarTitle(title: String) {
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null) =
            SubstanceShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
    }
}
