/*
 * Chat room screen built on the base chat room fragment. It supplies its own layout and styles the
 * toolbar and status bar through the menu controller. Titles are written straight to the toolbar,
 * and after the base view setup it sets the hint on the message input.
 */
package com.ralvevex.app12931.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // The status bar is looked up in the inflated view through requireView(), which throws if
        // the fragment has no view yet.
        menuController.initEssentialStyleToolbarAndStatusBar(toolbar, 
                                                             requireView().findViewById(R.id.statusBar))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the hint is applied once the base class has finished its own view
        // setup.
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_blueberry

    companion object {
        /**
         * The conversation data travels in the arguments bundle, which Android restores when the
         * fragment is re-created.
         */
        fun newInstance(chatConversationData: ChatConversationData) = BlueberryChatRoomFragment().apply {
            arguments = getChatConversationArgBundle(chatConversationData)
        }
    }
}
