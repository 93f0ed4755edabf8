/*
 * Shows a comment with the same edit and delete events as the PopupMenu variant, but uses its own
 * layout. The actions sit in a custom PopupWindow, and the date comes from a string resource
 * pattern. setData first lets the base class fill the shared fields, then overwrites dateView with
 * the formatted creation date and wires the three-dots button to the popup. Each tap inflates a
 * new popup for the current model.
 */
package com.ralvevex.app12931.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.comment.commentmodel.CommentModel
import com.ralvevex.app12931.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.rd.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menuButton)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The formatted string is parsed as HTML, so any markup in the pattern resource is
        // rendered rather than shown literally.
        dateView.text = Html.fromHtml(formatDate(model.createdOn))
        threeDotsMenuView.setOnClickListener { showPopupMenu(model)}
    }

    private fun formatDate(time: Long): String {
        // DateTime(Long) reads createdOn as epoch milliseconds in the default time zone, and this
        // local shadows the parameter.
        val time = DateTime(time)
        val year = time.year
        // asShortText gives the abbreviated month name in the default locale, so the displayed
        // month follows the device language.
        val month = time.monthOfYear().asShortText
        val date = time.dayOfMonth
        return extractDateString(year, month, date)
    }

    private fun extractDateString(year: Int, month: String, date: Int): String {
        // The pattern receives arguments in the order year (Int), month (String), day (Int), so
        // its format specifiers must match that order and those types.
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, date)
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }

    private fun showPopupMenu(model: CommentModel) {
        val inflater = LayoutInflater.from(threeDotsMenuView.context)
        val popupView = inflater.inflate(R.layout.comment_popup_menu_violet, null)
        // Passing true makes the popup focusable, so a touch outside it or the back key dismisses
        // it.
        val popupWindow = PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
        )
        popupView.findViewById<View>(R.id.editButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
            // Dismissing after posting closes the popup once the action is handed off, in both
            // handlers.
            popupWindow.dismiss()
        }
        popupView.findViewById<View>(R.id.deleteButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
            popupWindow.dismiss()
        }
        // The -56 dp vertical offset, converted to pixels, lifts the popup from below the button's
        // bottom edge so that it overlaps the button.
        popupWindow.showAsDropDown(threeDotsMenuView, 0, DensityUtils.dpToPx(-56))
    }
}
