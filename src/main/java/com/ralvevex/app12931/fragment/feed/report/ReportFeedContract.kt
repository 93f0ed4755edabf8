/*
 * Declares the contract for reporting a feed item: the presenter takes a ReportModel, and the view
 * learns of success or failure through a string resource id and/or a message.
 */
package com.ralvevex.app12931.fragment.feed.report

import androidx.annotation.StringRes
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.feed.ReportModel

interface ReportFeedContract {

    interface View : OnDrawerOptionEnabled {
        fun onReportFeedSuccess()
        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun reportFeed(report: ReportModel)
    }
}
