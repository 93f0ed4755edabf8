/*
 * Lists tab sections and chooses one layout for all rows by how many sections there are. A single
 * section gets the main template's single-page holder; two or more get multi-section holders
 * inflated from the template's layout. updateItems either replaces the list or appends a page to
 * it, then refreshes every row. Each bind passes the section and the constructor's sharing flag to
 * the holder.
 */
package com.ralvevex.app12931.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.addon.TabSectionsItem
import com.ralvevex.app12931.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app12931.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class SectionRecyclerAdapter(
    private val menuController: MenuController,
    private val isShowSharing: Boolean
) : RecyclerView.Adapter<BaseSectionViewHolder>() {

    private val sectionList = arrayListOf<TabSectionsItem>()

    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        with(sectionList) {
            // With pagination the new page goes after what is shown; otherwise the list starts
            // over, so an empty list with pagination false clears it.
            if (!pagination) clear()
            addAll(sections)
            // A full refresh is needed even when appending, since crossing one item changes every
            // row's type. For example, one section plus a page of two gives three rows, all
            // multi-section.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE-> {
               // The template builds the holder itself, so whatever it returns must be a
               // BaseSectionViewHolder for this cast to succeed.
               return menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent) as BaseSectionViewHolder
            }
            MULTI_SECTION_VIEW_TYPE -> {
                ItemMultiSectionViewHolder(parent.inflate(menuController.mainTemplate.itemMultiSelectionLayoutId), menuController)
            }
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    // A lone section uses the single-page layout, several use the multi-section one
    override fun getItemViewType(position: Int): Int {
        // Uses the whole list size, not the position, so all rows switch type together.
        return if (itemCount <= 1) {
            SINGLE_SECTION_VIEW_TYPE
        } else {
            MULTI_SECTION_VIEW_TYPE
        }
    }

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }
}
