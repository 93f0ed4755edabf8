/*
 * Time-slot row that adds nothing to the base holder's time and overlay binding.
 */
package com.ralvevex.app12931.recycler.holder.booking.time

import android.view.View
import com.ralvevex.app12931.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View, timeFormat: TimeFormat) : BaseBookingTimeViewHolder(root, timeFormat) {

}
