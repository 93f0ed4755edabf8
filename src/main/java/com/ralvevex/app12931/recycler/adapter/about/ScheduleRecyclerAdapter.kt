/*
 * Lists daily schedules. Rows are inflated from the template's schedule layout and formatted with
 * the time format held in the app config storage.
 */
package com.ralvevex.app12931.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.about.DailySchedule
import com.ralvevex.app12931.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app12931.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList = mutableListOf<DailySchedule>()

    /**
     * Clears and refills, so passing an empty list empties the view.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        return ItemScheduleRowViewHolder(parent.inflate(menuController.mainTemplate.scheduleLayoutId))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is looked up on every bind, so a changed time format appears in rows bound
        // after the change.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }
}
