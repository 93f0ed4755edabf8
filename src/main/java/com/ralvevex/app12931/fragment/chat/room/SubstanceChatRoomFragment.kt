/*
 * Chat room screen built on the base chat room fragment. Titles go to the substance toolbar
 * layout, not the plain toolbar. That layout is handed to the menu controller together with the
 * plain toolbar for styling. After the base view setup, it pads the message input evenly from a
 * dimension resource and collapses the toolbar.
 */
package com.ralvevex.app12931.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        menuController.initSubstanceToolbar(substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // getDimensionPixelSize converts the dimension to whole pixels, so all four sides get the
        // same integer padding.
        val paddingPx = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_substance

    companion object {
        fun newInstance(chatConversationData: ChatConversationData) =
            SubstanceChatRoomFragment().apply {
            arguments = getChatConversationArgBundle(chatConversationData)
        }
    }
}
