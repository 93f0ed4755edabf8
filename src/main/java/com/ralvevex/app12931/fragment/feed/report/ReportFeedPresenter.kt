/*
 * Forwards a report request to the feed repository taken from MenuController.
 */
package com.ralvevex.app12931.fragment.feed.report

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.FeedRepository
import com.ralvevex.app12931.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View, menuController: MenuController) : ReportFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        // The view's methods are passed as callbacks, so the repository's result goes straight to
        // the fragment without going through the presenter.
        feedRepository.reportFeed(report, coroutineContext, view::onReportFeedSuccess, view::onReportFeedError)
    }
}
