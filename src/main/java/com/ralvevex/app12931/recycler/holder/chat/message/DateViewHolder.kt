/*
 * Renders a chat date separator row: bind turns the item's java.util.Date into a Joda
 * LocalDateTime and shows it as text formatted by getDefaultDateWithDefaultLocale.
 */
package com.ralvevex.app12931.recycler.holder.chat.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.chat.DateItem
import com.ralvevex.app12931.util.getDefaultDateWithDefaultLocale
import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val chatDate: TextView = itemView.findViewById(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // fromDateFields reads the Date's fields in the default time zone.
        val time = LocalDateTime.fromDateFields(dateItem.date)
        chatDate.text = getDefaultDateWithDefaultLocale(time)
    }
}
