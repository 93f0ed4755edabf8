/*
 * Binds one section button shown as a link: it styles the button through the main template, sets
 * its label and opens the item's url on click, then returns that same button.
 */
package com.ralvevex.app12931.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.addon.ButtonsItem
import com.ralvevex.app12931.util.openUrl

class ItemButtonLinkViewHolder (itemView: View, private val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem): Button =
        button.apply {
            menuController.mainTemplate.initButton(this, menuController)
            text = buttonsItem.name
            // The listener captures buttonsItem, so each rebind replaces it with one for the new
            // item.
            setOnClickListener { context.openUrl(buttonsItem.url) }
        }
}
