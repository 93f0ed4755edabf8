/*
 * Violet-style shop categories list that gives its layout and cart menu to the base fragment. Once
 * the view exists, it styles the toolbar and status bar through the menu controller. It re-applies
 * the toolbar title on every resume. newInstance stores an optional parent category in the
 * arguments.
 */
package com.ralvevex.app12931.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(
            menuController,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.statusBar)
        )
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Setting the title here, rather than in onViewCreated, restores it each time the fragment
        // returns to the foreground.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_violet
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null) =
            VioletShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
    }

}
