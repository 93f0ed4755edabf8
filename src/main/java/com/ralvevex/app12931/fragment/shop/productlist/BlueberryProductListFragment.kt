/*
 * Grid-based product list screen that only adds the layout it inflates to its base.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.ShopCategoryModel

import kotlin.jvm.JvmStatic

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): BlueberryProductListFragment {
            val fragment = BlueberryProductListFragment()
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_blueberry
}
