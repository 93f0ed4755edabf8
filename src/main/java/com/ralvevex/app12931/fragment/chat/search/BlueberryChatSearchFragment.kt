/*
 * Provides the Blueberry-styled version of the chat search screen, supplying its own layout and
 * writing the title into the toolbar that the base class binds.
 */
package com.ralvevex.app12931.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance(): BlueberryChatSearchFragment {
            return BlueberryChatSearchFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_search_blueberry
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styles the status bar and toolbar before the base setup runs. requireView() succeeds
        // here because the view already exists when onViewCreated is called.
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }
}
