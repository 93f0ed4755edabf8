/*
 * Chat history screen that inflates its own layout. After the base view setup, it hands the
 * substance toolbar layout and the plain toolbar together to the menu controller for styling. It
 * also gives the placeholder button the brand gradient, not a single color. Titles are written to
 * the plain toolbar.
 */
package com.ralvevex.app12931.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuController.initSubstanceToolbar(substanceToolbar, toolbar)
        placeholder.setButtonColor(menuController.brandGradient)
    }
    
    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int = R.layout.fragment_substance_chat_history

    companion object {
        fun newInstance() = SubstanceChatHistoryFragment()
    }
}
