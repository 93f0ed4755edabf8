/*
 * Shows the violet-styled screen for writing or editing a feed post, on top of
 * BaseEssentialStyleNewPostFragment. It supplies its layout and a violet preview view, fills in
 * the account's user name, and tints the send icon grey for an empty description or green once
 * text is entered.
 */
package com.ralvevex.app12931.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.account.acountmodel.userName
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.feed.BaseNewPostOgView
import com.ralvevex.app12931.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {
    private val userNameView by view<TextView>(R.id.userName)

    override val layoutRes = R.layout.fragment_new_post_violet

    /**
     * As a getter, every read builds a fresh VioletNewPostOgView, and it needs an attached
     * fragment because context!! throws when context is null.
     */
    override val ogView: BaseNewPostOgView
        get() = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the send icon grey, matching the empty-description case of initSendImageColor.
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))

        // Falls back to the UNKNOWN string when no account is restored or its userName() is null.
        userNameView.text = menuController.accountManager.restoreAccount()?.userName()
                ?: getString(R.string.UNKNOWN)
    }

    override fun initSendImageColor(desc: String) {
        val color = when {
            // Only an empty string gives grey; any other text, whitespace included, turns the icon
            // green.
            desc.isEmpty() -> ContextCompat.getColor(context!!, R.color.violet_grey)
            else -> ContextCompat.getColor(context!!, R.color.violet_green)
        }
        sendImage.drawable.colorizeDrawable(color)
    }

    companion object {

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?) = VioletNewPostFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
            }
        }
    }
}
