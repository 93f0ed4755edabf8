/*
 * Gives the shared category screen the blueberry layout and cart menu. After the base setup it
 * styles that layout's toolbar and status bar, and it sets the toolbar title again each time the
 * screen resumes.
 */
package com.ralvevex.app12931.fragment.shop.category

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) = BlueberryShopCategoriesFragment().apply {
            arguments = getArgumentsBundle(parentCategory)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // onResume runs after onViewCreated has read parentCategory, so the chain in toolbarTitle
        // sees the parent's name.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId() = R.layout.fragment_shop_categories_blueberry

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart
}
