/*
 * Binds a ButtonsItem to a link-styled TextView: it tints the text and its start icon with the
 * menu config's parsed color, shows the item's name, and opens the item's url when tapped.
 */
package com.ralvevex.app12931.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.addon.ButtonsItem
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so each bind call overwrites the text and click listener left by
     * the previous item.
     */
    private val textLink = itemView.findViewById<TextView>(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView {
        val sectionStyle = menuController.menuConfigStorage.menuConfig.parsedColor()

        return with(textLink) {
            // Index 0 of compoundDrawablesRelative is the start drawable (order is start, top,
            // end, bottom), so the icon before the text gets the section color.
            val leftIcon = compoundDrawablesRelative[0]
            colorizeDrawable(leftIcon, sectionStyle)
            setTextColor(sectionStyle)
            text = buttonsItem.name
            setOnClickListener { openUrl(context, buttonsItem.url) }
            this!!
        }
    }
}
