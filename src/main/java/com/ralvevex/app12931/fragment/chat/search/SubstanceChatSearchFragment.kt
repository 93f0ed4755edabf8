/*
 * Chat search screen variant that sends its title to a substance toolbar layout instead of the
 * base toolbar. It sets up that toolbar from the menu controller and the base toolbar before
 * handing over to the base class.
 */
package com.ralvevex.app12931.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment: BaseChatSearchFragment() {
    companion object {
        fun newInstance() = SubstanceChatSearchFragment()
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so any base setup in that call finds the substance
        // toolbar already set up.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_search_substance

}
