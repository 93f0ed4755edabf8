/*
 * Builds a styled variant of the news feed screen on BaseNewsFeedFragment, supplying its menu,
 * layout, toolbar title and vertical spacing decoration. After the base view setup it styles the
 * toolbar and status bar, then shows a new-post button only when the presenter allows posting,
 * tinted with the brand color. A click on the button navigates to the new-post screen.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {

        val TAG = BlueberryNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = BlueberryNewsFeedFragment()
    }

    /**
     * Resolved by id from the layout through the view delegate.
     */
    private val statusBar: View by view(R.id.status_bar)
    private val newPostBtn: View by view(R.id.newPostButton)

    override fun getMenuResource() = R.menu.menu_blueberry_cart
    override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration  = VerticalSpaceItemDecoration(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The tint is applied only when the button is shown.
        newPostBtn.setVisible(presenter.canUserPostFeed())
        if (presenter.canUserPostFeed()) {
            newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        }
        // The listener is attached even when the button is hidden.
        newPostBtn.setOnClickListener { onNewPostClicked(it) }
    }

    private fun onNewPostClicked(view: View) {
        Timber.v(TAG, "onNewPostClicked")
        menuController.navigationController.goNewPost()
    }


}
