package com.ralvevex.app12931.fragment.history.myloyalty

import com.ralvevex.app12931.activity.menu.MenuController

import timber.log.Timber

/**
 * Implements the loyalty presenter with the given view and MenuController; requestMyLoyaltyList
 * only writes a debug log.
 */
class MyLoyaltyPresenter(
    private val mView: MyLoyaltyContract.View,
    private val menuController: MenuController
) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
