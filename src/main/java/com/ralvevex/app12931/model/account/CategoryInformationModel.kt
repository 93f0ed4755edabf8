package com.ralvevex.app12931.model.account

/**
 * One profile tab: categoryType 0 feeds, 1 purchases, 2 bookings, 3 wishes, with its item count.
 */
data class CategoryInformationModel(
        val categoryType: Int,
        var counter: Int = 0
)
