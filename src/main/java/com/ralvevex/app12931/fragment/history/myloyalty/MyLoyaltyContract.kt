/*
 * Declares the loyalty screen's two sides: a view that takes the list, and a presenter that asks
 * for it.
 */
package com.ralvevex.app12931.fragment.history.myloyalty

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }
}
