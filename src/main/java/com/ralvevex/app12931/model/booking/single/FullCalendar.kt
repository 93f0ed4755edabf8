/*
 * Bundles the appointment settings, recommended dates and free sessions of a single service into
 * one value.
 */
package com.ralvevex.app12931.model.booking.single

import com.ralvevex.app12931.model.booking.Appointment
import com.ralvevex.app12931.model.booking.RecommendedDate

data class FullCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val defaultCalendar: DefaultCalendar
)
