/*
 * Lists time periods in a layout chosen by the caller. setTimeFormatter must be called before any
 * row is bound, because every bind applies that formatter before showing the period.
 */
package com.ralvevex.app12931.recycler.adapter.about

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.model.about.TimePeriod
import com.ralvevex.app12931.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app12931.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(@LayoutRes private val itemLayoutId: Int)
    : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    private val workingHours = mutableListOf<TimePeriod>()
    /**
     * Reading it before setTimeFormatter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var formatter: DateTimeFormatter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        // The formatter is set before bind, so the period is shown with the current format.
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    /**
     * The periods are copied into this adapter's own list, so later changes to the caller's list
     * are not shown.
     */
    fun setWorkingHours(workingHours: MutableList<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    /**
     * This does not notify the view, so rows already shown keep the old format until they are
     * bound again.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
