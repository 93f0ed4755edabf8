/*
 * Bundles the appointment settings and recommended dates with a SuggestedCalendar; unlike
 * FullCalendar, it carries no DefaultCalendar.
 */
package com.ralvevex.app12931.model.booking.suggested

import com.ralvevex.app12931.model.booking.Appointment
import com.ralvevex.app12931.model.booking.RecommendedDate

data class FullSuggestedCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
