/*
 * Lists section buttons and renders every row in the same style, picked by one flag rather than by
 * the item. getItemViewType ignores the position and turns the flag into a view type.
 * onCreateViewHolder maps that type to a holder: the fixed button-link layout or the text-link
 * layout from the menu controller's main template. onBindViewHolder casts the holder back using
 * the same type.
 */
package com.ralvevex.app12931.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.addon.ButtonsItem
import com.ralvevex.app12931.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app12931.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val buttonsList = arrayListOf<ButtonsItem>()
    internal var isShowLinkAsButton: Boolean = false

    /**
     * Doesn't notify the adapter, so rows already on screen keep their old style until addAll
     * redraws them. Set it before addAll.
     */
    fun setShowLinkAsButton(isShowLinkAsButton: Boolean) {
        this.isShowLinkAsButton = isShowLinkAsButton
    }

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> {
                ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            }
            TEXT_LINK_VIEW_TYPE -> {
                ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.itemTextLinkLayoutId), menuController)
            }
            else -> {
                // Only the two types returned by getItemViewType reach here; any other value fails
                // at once.
                throw IllegalArgumentException()
            }
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the flag, not read from the holder, so the casts rely on the
        // flag being unchanged since the holder was created.
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> {
                (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            }
            TEXT_LINK_VIEW_TYPE -> {
                (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // When the flag is true, every row uses the text-link type; when false, every row uses the
        // button-link type.
        if (isShowLinkAsButton) {
            return TEXT_LINK_VIEW_TYPE
        }
        return BUTTON_LINK_VIEW_TYPE
    }

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }
}
