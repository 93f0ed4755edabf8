/*
 * Drives the row of profile category tabs. Each tab has a counter taken from the profile.
 * addCategory appends a tab and fills its counter, and decreaseCounter lowers one tab's counter.
 * The adapter tracks which position is selected, redraws the old and new tabs when a click changes
 * it, and reports the new position, not the category type, to the listener.
 */
package com.ralvevex.app12931.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.account.AppProfile
import com.ralvevex.app12931.model.account.CategoryInformationModel
import com.ralvevex.app12931.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class ProfileTabAdapter(
    private val menuController: MenuController,
    private val appProfile: AppProfile,
    private val onCategoryChangedListener: (Int) -> (Unit)
) : RecyclerView.Adapter<ProfileTabViewHolder>() {

    /**
     * Tabs appear in the order addCategory was called, so position and category type can differ.
     * For example, adding 0 then 2 puts category 2 at position 1.
     */
    private val modelList = ArrayList<CategoryInformationModel>()

    // A value of -1 keeps the previous choice
    var lastChosenPosition: Int = NO_PICKED
        set(value) {
            if (value != -1) {
                field = value
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.tabLayoutId), menuController)
    }

    override fun onBindViewHolder(
        holder: ProfileTabViewHolder,
        position: Int
    ) {
        // Each bind creates a fresh click lambda that captures this position.
        holder.bind(modelList[position], lastChosenPosition == position, onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int = modelList.size

    fun addCategory(tabCategory: Int) {
        // The tab is appended before its counter is set. Any type other than 0 to 3 then throws.
        modelList.add(CategoryInformationModel(tabCategory))

        // Category 0 uses the feed count, 1 purchases, 2 bookings and 3 wishes.
        modelList.first { it.categoryType == tabCategory }.let {
            it.counter = when (tabCategory) {
                0 -> appProfile.amountOfFeeds
                1 -> appProfile.amountOfPurchases
                2 -> appProfile.amountOfBookings
                3 -> appProfile.amountOfWishes
                else -> throw IllegalArgumentException("$tabCategory is not supported")
            }
        }
        notifyDataSetChanged()
    }

    fun decreaseCounter(categoryType: Int) {
        val itemToDecreaseIndex = modelList.indexOfFirst { it.categoryType == categoryType }
        // indexOfFirst returns -1 when no tab has this type, which equals NO_POSITION. In that
        // case nothing changes and no notification is sent.
        if (itemToDecreaseIndex != RecyclerView.NO_POSITION) {
            modelList[itemToDecreaseIndex].let {
                it.counter = it.counter - 1
            }
            notifyItemChanged(itemToDecreaseIndex)
        }
    }

    /**
     * Clicking the already selected tab does nothing. The listener is called only when the
     * selection moves.
     */
    private fun onCategoryClickRegister(position: Int) = {
        if (lastChosenPosition != position) {
            updateLastChosenPosition(position)
            onCategoryChangedListener.invoke(position)
        }
    }

    /**
     * Both the new and the old position are notified, so the old tab loses its highlight and the
     * new one gains it. Both are rebound against the value assigned just below.
     */
    private fun updateLastChosenPosition(newPosition: Int) {
        notifyItemChanged(newPosition)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = newPosition
    }

    companion object {
        /**
         * Position 0 starts out selected, so the first added tab is highlighted before any click.
         */
        private const val NO_PICKED = 0
    }
}
