package com.ralvevex.app12931.util

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.annotation.MenuRes

/**
 * Shows the menu at the anchor; each (item id, visible, action) entry sets whether the item shows.
 */
fun showPopup(@MenuRes menuRes: Int,
              anchor: View,
              listener: PopupMenu.OnMenuItemClickListener,
              itemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>) {
    val popupMenu = PopupMenu(anchor.context, anchor)
    popupMenu.inflate(menuRes)
    itemsVisibility.forEach { (itemId, isVisible, _) -> popupMenu.menu.findItem(itemId)?.isVisible = isVisible }
    popupMenu.setOnMenuItemClickListener(listener)
    popupMenu.show()
}

/**
 * Shows popupView as a drop-down under the anchor. Each (view id, visible, action) entry shows or
 * hides that view of it; a click runs the action and closes the popup.
 */
fun showPopupWindow(anchor: View, popupView: View, items: List<Triple<Int, Boolean, () -> Unit>>) {
    val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    items.forEach { (viewId, isVisible, action) ->
        popupView.findViewById<View>(viewId)?.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            setOnClickListener {
                popupWindow.dismiss()
                action()
            }
        }
    }
    popupWindow.isOutsideTouchable = true
    popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END)
}
