package com.ralvevex.app12931.util.extension

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.Currency
import com.ralvevex.app12931.recycler.util.getValidCurrency

/**
 * The currency prices are shown in: the user's one when the app offers it, else the first offered.
 */
val MenuController.currentCurrency: Currency
    get() = getValidCurrency(this)

fun currentCurrency(menuController: MenuController): Currency = getValidCurrency(menuController)
