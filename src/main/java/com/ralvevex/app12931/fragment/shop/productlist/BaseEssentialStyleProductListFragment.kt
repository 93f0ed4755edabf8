/*
 * Lays products out in a two-column grid and sets up the toolbar together with a separate status
 * bar view, for subclasses that add their own layout. The grid manager is created lazily and
 * handed to the parent class through getChildLayoutManager, and the menu resource is also supplied
 * here.
 */
package com.ralvevex.app12931.fragment.shop.productlist

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar: View by view(R.id.status_bar)

    /**
     * Two spans, so each grid row holds two product items.
     */
    private val layoutManager by lazy { GridLayoutManager(context, 2) }

    // Resolved eagerly at construction time
    private val childLayoutManager: GridLayoutManager = layoutManager

    override fun getChildLayoutManager(): GridLayoutManager = childLayoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int =
        layoutManager.findLastVisibleItemPosition()

    /**
     * Hands the shared menu controller, the toolbar and this layout's status bar view to one
     * helper, so the toolbar and status bar are set up together.
     */
    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_product_list
}
