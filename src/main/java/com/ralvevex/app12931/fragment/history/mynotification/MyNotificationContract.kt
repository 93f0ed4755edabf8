/*
 * Pairs a view that is handed a list of notification models with an abstract presenter whose one
 * job is to request that list.
 */
package com.ralvevex.app12931.fragment.history.mynotification

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyNotificationList()
    }
}
