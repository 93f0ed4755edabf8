/*
 * Violet-style full-screen shop category screen built on the base categories fragment. It sets up
 * the action bar and shows the parent category's name and image, and it clears the toolbar title
 * on each resume. The menu controller is taken from the host activity in onCreate, so the host
 * must be a MenuActivity. newInstance stores an optional parent category in the arguments.
 */
package com.ralvevex.app12931.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.util.initActionBar

import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException under any other host. It runs in onCreate, before
        // onViewCreated reads menuController for the action bar and the image download.
        menuController = (activity as MenuActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initActionBar(menuController, view.findViewById(R.id.toolbar))
        initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Blanks the toolbar title on every resume, which replaces any title set earlier.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = ""
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_violet_full_screen_shop_category
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    private fun initCategories() {
        // When there is no parent category, the title text and image views are left untouched.
        // Otherwise the category image is loaded into categoryImage, with a placeholder drawable
        // shown until it arrives.
        parentCategory?.let {
            view!!.findViewById<TextView>(R.id.categoryTitle).text = it.name
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                it.imageName, R.drawable.ic_violet_big_placeholder,
                view!!.findViewById(R.id.categoryImage))
        }
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun newInstance(parentCategory: ShopCategoryModel? = null) =
            VioletFullScreenShopCategoryFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
    }
}
