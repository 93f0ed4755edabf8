/*
 * Base for page section rows that show a title, a description, a nested list of section buttons
 * and a share checkbox, leaving the photo area to subclasses. The button list's adapter, layout
 * manager and spacing are set up once in init. Bind stores the current section, fills the texts
 * and buttons, then calls initSectionPhotos. Tapping the share box posts an
 * AddSectionToShareListEvent on the default EventBus.
 */
package com.ralvevex.app12931.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.addon.TabSectionsItem
import com.ralvevex.app12931.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app12931.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app12931.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app12931.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View,
                                     protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    protected val sectionNameTv: TextView = itemView.findViewById(R.id.section_name_tv)
    protected val sectionDescriptionTv: TextView = itemView.findViewById(R.id.section_description_tv)
    protected val buttonsRv: RecyclerView = itemView.findViewById(R.id.buttons_recycler_view)
    protected val shareBtn: CheckedTextView = itemView.findViewById(R.id.section_send_by_email_tv)
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter
    /**
     * The share click listener reads this, so bind must run before any tap on the share box is
     * handled.
     */
    protected lateinit var sectionItem: TabSectionsItem

    init {
        sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)
        buttonsRv.adapter = sectionButtonsRecyclerAdapter
        buttonsRv.layoutManager = LinearLayoutManager(itemView.context)
        // The padding dimension is truncated to whole pixels before it becomes the space added
        // after each button.
        val topSpacing = buttonsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()
        buttonsRv.addItemDecoration(SpaceAfterItemsDecoration(topSpacing))
        shareBtn.run {
            menuController.mainTemplate.initAddonSendByEmailCheckBox(this, menuController)
            // Toggles the check state and reports the section to the share list
            setOnClickListener {
                // The new state is computed first so the event carries the value the box is about
                // to show. The box itself is updated only after posting.
                val isChecked: Boolean = !isChecked
                EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
                this.isChecked = isChecked
            }
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) = with(itemView) {
        sectionItem = item
        sectionNameTv.text = item.title
        sectionDescriptionTv.text = item.description
        // Hiding the box does not change its checked state.
        shareBtn.setVisible(isShowSharing)

        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        sectionButtonsRecyclerAdapter.run {
            setShowLinkAsButton(sectionsItem.displayButtonsAsLink)
            addAll(sectionsItem.buttons)
        }
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
