/*
 * Substance variant of the schedule row, differing from the blueberry one only in the resource ids
 * it returns.
 */
package com.ralvevex.app12931.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R

class SubstanceScheduleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseScheduleRow(context, attrs, defStyleAttr) {

    /**
     * Each read calls getStringArray again, which also lets it work while the base class's init is
     * still running.
     */
    override val daysOfWeek: Array<String>
        get() = resources.getStringArray(R.array.substance_days_of_week)

    override val layoutId: Int
        get() = R.layout.layout_substance_schedule_row

    override val layoutWorkingHoursId: Int
        get() = R.layout.item_substance_about_us_work_hour
}
