/*
 * Paints the given drawable as the background of one calendar day. currentDay is taken from Date()
 * when the decorator is created and never changes, so the marked day stays the creation day even
 * after midnight.
 */
package com.ralvevex.app12931.fragment.events.calendar

import android.graphics.drawable.Drawable

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

import java.util.Date

internal class CircleCalendarDecorator(private val icon: Drawable) : DayViewDecorator {

    private var currentDay: CalendarDay = CalendarDay.from(Date())

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == currentDay
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(icon)
    }
}
