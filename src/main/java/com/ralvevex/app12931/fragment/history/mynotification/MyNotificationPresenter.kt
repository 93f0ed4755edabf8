/*
 * Implements the notification presenter. Its request only writes a debug log line, and the menu
 * controller argument is not stored.
 */
package com.ralvevex.app12931.fragment.history.mynotification

import com.ralvevex.app12931.activity.menu.MenuController

import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View,
                              menuController: MenuController) : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
