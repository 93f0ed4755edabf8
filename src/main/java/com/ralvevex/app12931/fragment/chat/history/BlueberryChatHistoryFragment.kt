/*
 * Chat history screen that inflates its own layout and, after the base class has set up the view,
 * styles the toolbar and status bar through the menu controller and tints the placeholder with the
 * brand color. Titles are written straight to the toolbar.
 */
package com.ralvevex.app12931.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {
    private val statusBar by view<View>(R.id.statusBar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuController.initEssentialStyleToolbarAndStatusBar(toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int = R.layout.fragment_blueberry_chat_history

    companion object {
        fun newInstance() = BlueberryChatHistoryFragment()
    }
}
