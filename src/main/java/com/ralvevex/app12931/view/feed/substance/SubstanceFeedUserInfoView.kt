/*
 * Substance variant of the feed user-info header. Every click goes to the base handler first, and
 * only a tap on the menu button then opens this variant's popup menu, with report, edit and delete
 * item flags taken from isMyFeed.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.MenuRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.showPopup
import com.ralvevex.app12931.view.feed.BaseFeedUserInfoView

import kotlin.Triple

class SubstanceFeedUserInfoView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUserInfoView(context, attrs, defStyleAttr) {
    @MenuRes
    private val menuResource = R.menu.menu_item_feed_substance

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.menu_button) {
            showPopup(menuResource, menuBtn!!, this, menuItemsVisibility())
        }
    }

    override fun getLayoutId(): Int = R.layout.feed_user_info_substance_layout

    // Report gets the negation of isMyFeed, so it is flagged opposite to edit and delete; the
    // third value is always null.
    private fun menuItemsVisibility() = listOf(Triple(R.id.menu_item_report, !isMyFeed(), null),
        Triple(R.id.menu_item_edit, isMyFeed(), null),
        Triple(R.id.menu_item_delete, isMyFeed(), null))
}
