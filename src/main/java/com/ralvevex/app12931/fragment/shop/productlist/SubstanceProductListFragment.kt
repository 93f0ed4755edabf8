/*
 * Shows products in a single vertical column and uses a custom toolbar layout for the title
 * instead of the plain toolbar. The linear layout manager is created lazily and returned through
 * getChildLayoutManager. The same manager also answers the last fully visible position query.
 * onCreate enables the options menu, and initToolbar writes the category name into the custom
 * toolbar before wiring it to the menu controller.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceProductListFragment : BaseProductListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    /**
     * Building it is deferred until first access, so context is read then rather than when the
     * fragment is constructed.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            val fragment = SubstanceProductListFragment()
            fragment.arguments = fragment.getCategoryArgumentsBundle(category)
            return fragment
        }
    }

    override fun getChildLayoutManager(): RecyclerView.LayoutManager = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return layoutManager.findLastCompletelyVisibleItemPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, the fragment's menu items are not added to the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Made public and redirected to the custom toolbar, so any caller that sets a title changes
     * the visible toolbar text rather than the plain toolbar.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutResId(): Int  = R.layout.fragment_product_list_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_product_list
}
