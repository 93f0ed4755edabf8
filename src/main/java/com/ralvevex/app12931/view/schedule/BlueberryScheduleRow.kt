/*
 * Blueberry variant of the schedule row, which points the base class at the blueberry day names,
 * row layout and work-hour item layout.
 */
package com.ralvevex.app12931.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R

class BlueberryScheduleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseScheduleRow(context, attrs, defStyleAttr) {

    /**
     * The getter has no backing field, so the string array is loaded again on every read.
     */
    override val daysOfWeek: Array<String>
        get() = resources.getStringArray(R.array.blueberry_days_of_week)

    override val layoutId: Int
        get() = R.layout.layout_blueberry_schedule_row

    override val layoutWorkingHoursId: Int
        get() = R.layout.item_blueberry_about_us_work_hour
}
