/*
 * Shows the news feed using the base toolbar plus a status bar view, on top of
 * BaseNewsFeedFragment; its overrides supply the layout and menu resources, the title target and a
 * line divider. After the base view setup it styles the toolbar and status bar and paints the list
 * white. When the menu is prepared, the add-post item follows the app's posting setting, and
 * choosing it opens the new-post screen.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar by view<View>(R.id.statusBar)

    @LayoutRes
    private val layoutResId: Int = R.layout.fragment_news_feed_violet

    @MenuRes
    private val menuResource: Int = R.menu.menu_feed_violet

    override fun getLayoutResId() = layoutResId

    override fun getMenuResource() = menuResource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the base setup and styles the base toolbar together with the statusBar view
        // from this layout.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes straight onto the base toolbar, since this layout has no separate toolbar
        // view.
        toolbar.setTitle(title)
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // ContextCompat.getDrawable returns a nullable drawable, and the !! throws if the fragment
        // is not attached to a context.
        return LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem returns null when the menu lacks this id, which fails on the non-null
        // parameter, so menu_feed_violet must contain it.
        hidePostFeedIfNeed(menu.findItem(R.id.menu_item_add_feed))
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.v(TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The base result is returned for every item, including after navigating to the new post.
        return super.onOptionsItemSelected(item)
    }


    companion object {
        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = VioletNewsFeedFragment()
    }
}
