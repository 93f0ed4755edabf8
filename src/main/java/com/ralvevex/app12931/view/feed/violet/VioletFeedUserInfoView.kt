/*
 * Shows the feed author block in the violet style. Clicking its menu button opens a popup menu
 * whose items depend on whether the feed belongs to the current user. Report is offered for other
 * users' feeds, and edit and delete for the user's own.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app12931.util.showPopupWindow
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.feed.BaseFeedUserInfoView
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView by view<View>(R.id.menu_button)

    override fun getLayoutId(): Int = R.layout.feed_user_info_violet_layout

    /**
     * The list is rebuilt on every call, so isMyFeed() is read at click time. Each triple holds an
     * item id, a flag and the action to run. The report flag is the negation of the edit and
     * delete flags, so the two groups never hold the same value.
     */
    private fun menuItemsVisibility() = listOf(
        Triple(R.id.menu_item_report, !isMyFeed()) {
            menuController.navigationController.goFeedReport(feedModel.id)
        },
        Triple(R.id.menu_item_edit, isMyFeed()) {
            EventBus.getDefault().post(FeedEditEvent(feedModel))
        },
        Triple(R.id.menu_item_delete, isMyFeed()) {
            EventBus.getDefault().post(FeedDeleteEvent(feedModel))
        }
    )

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                // A fresh popup view is inflated on each click and handed, with the menu button as
                // anchor, to showPopupWindow.
                val popupView = inflate(context, R.layout.popup_menu_feed_violet, null)
                showPopupWindow(threeDotsMenuView, popupView, menuItemsVisibility())
            }
        }
    }

}
