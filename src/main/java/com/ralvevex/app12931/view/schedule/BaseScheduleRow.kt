/*
 * Shows one day of a schedule as a horizontal row, with a day-name label beside a vertical list of
 * working hours. Subclasses only choose the day-name array and the two layouts. This class
 * inflates the row, finds both views and sets up a WorkingHoursAdapter before any data arrives.
 * Callers then pass in data with setDailySchedule and can change the time format later.
 */
package com.ralvevex.app12931.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.about.DailySchedule
import com.ralvevex.app12931.recycler.adapter.about.WorkingHoursAdapter
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

abstract class BaseScheduleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * All three abstract values are read in this class's init, before any subclass field is set,
     * so overrides must not depend on subclass state.
     */
    abstract val daysOfWeek: Array<String>

    @get:LayoutRes
    abstract val layoutId: Int

    @get:LayoutRes
    abstract val layoutWorkingHoursId: Int

    private val dayTextView: TextView
    private val workHoursRecycler: RecyclerView
    private lateinit var workingHoursAdapter: WorkingHoursAdapter

    init {
        Timber.d("init")
        orientation = HORIZONTAL
        // The layout is attached to this row and must contain views with the ids day_name and
        // recycler_work_hours.
        val view = View.inflate(context, layoutId, this)
        dayTextView = view.findViewById(R.id.day_name)
        workHoursRecycler = view.findViewById(R.id.recycler_work_hours)
        initRecycler()
    }

    private fun initRecycler() {
        workingHoursAdapter = WorkingHoursAdapter(layoutWorkingHoursId)
        workHoursRecycler.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = workingHoursAdapter
        }
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        // dayOfWeek is used directly as an array index, so it must fall within daysOfWeek or the
        // read throws.
        dayTextView.text = daysOfWeek[dailySchedule.dayOfWeek]
        workingHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        workHoursRecycler.apply {
            workingHoursAdapter.setTimeFormatter(formatter)
            // Setting the same adapter again makes the list bind its rows again, so rows already
            // on screen use the new formatter.
            adapter = workingHoursAdapter
        }
    }

}
