/*
 * Shows the news feed with its own toolbar layout on top of BaseNewsFeedFragment; its overrides
 * supply the layout and menu resources, the title target and the row divider. After the base view
 * setup it applies the toolbar helper and paints the list white. When the menu is prepared, the
 * add-post item follows the app's posting setting, and choosing it opens the new-post screen.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substanceToolbar)

    @LayoutRes
    private val layoutResId: Int = R.layout.fragment_news_feed_substance

    @MenuRes
    private val menuResource: Int = R.menu.menu_feed_substance

    override fun getLayoutResId() = layoutResId

    override fun getMenuResource() = menuResource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The base setup runs first, then the helper gets the menu controller, this layout's
        // toolbar and the base toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        // The !! throws if the fragment has no context, so this must run while attached.
        return DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
                .apply { setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider)) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem returns null when the menu lacks this id, which fails on the non-null
        // parameter, so the menu resource must contain it.
        hidePostFeedIfNeed(menu.findItem(R.id.menu_item_add_feed))
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Navigation happens, but the base result is still returned, so this item is not reported
        // as consumed here.
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.v(TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = SubstanceNewsFeedFragment()
    }
}
