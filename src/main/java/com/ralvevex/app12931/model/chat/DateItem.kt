package com.ralvevex.app12931.model.chat

import java.util.Date

/**
 * Date header that heads the messages of one day.
 */
data class DateItem(var date: Date? = null) : ListItem {
    override val type: Int
        get() = 0
}
