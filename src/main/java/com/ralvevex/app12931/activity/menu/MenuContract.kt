/*
 * Declares the menu screen's presenter contract: the view is just a MenuController, and the
 * presenter adds device-token unregistering, locale setup, and saving and restoring the cart.
 */
package com.ralvevex.app12931.activity.menu

import android.content.Context
import com.ralvevex.app12931.base.fragment.BasePresenter

interface MenuContract {

    interface View : MenuController

    abstract class Presenter : BasePresenter() {
        abstract fun requestUnregisterDeviceToken(context: Context)
        abstract val canChangeAppLocale: Boolean
        abstract fun setAppLocale(baseContext: Context)
        abstract fun restoreCart()
        abstract fun storeCart()
    }

}
