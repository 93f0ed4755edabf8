/*
 * Loads the signed-in user's own feed list page by page and handles liking, sharing and deleting
 * its items, reporting every result back to the view. The repositories and app config are read
 * from the MenuController once, at construction. lastId is the paging cursor shared between calls:
 * a fresh request clears it, and each non-empty page moves it to that page's last item.
 * shareHelper keeps the latest share so onPause can cancel it. Repository calls run in the
 * inherited coroutineContext.
 */
package com.ralvevex.app12931.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.ShareHelper
import com.ralvevex.app12931.util.extension.model.feed.descriptionByType
import com.ralvevex.app12931.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(
    private val view: MyFeedListContract.View,
    private val menuController: MenuController
) : MyFeedListContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val feedRepository = menuController.feedRepository
    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings
    /**
     * Each share replaces this helper, so onPause only cancels the latest share; the field stays
     * null until the first share, and then onPause does nothing.
     */
    private var shareHelper: ShareHelper? = null
    // Id of the last received feed, used as the cursor for the next page
    private var lastId: Int? = null

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        // A new subscriber is built for each toggle, and its error callback sends the code and
        // message to the view.
        ToggleLikeSubscriber(feedRepository)
            .request(coroutineContext, feed, adapter) { code, message -> view.showErrorMessage(code, message) }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        // The shared text is the description plus a link, and only the first attachment goes along
        // with it.
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.getFirstAttachment(),
            menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // On success the view gets back the same FeedModel that was asked for, so it can find and
        // remove that item.
        feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    private fun getSharedText(model: FeedModel): String {
        // For a feed with description "Hi" and id 42, the result is "Hi", a newline, then the
        // share link built from shareConfig and "42".
        return model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A fresh load resets the cursor, so the first page is requested with null; pagination
        // keeps the cursor from the previous page.
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext, {
            // Null or empty data leaves lastId as it was, so the next page request repeats the
            // same cursor. A page with ids 10, 9, 8 sets it to 8.
            if (it.data?.isNotEmpty() == true) lastId = it.data.last().id
            view.onFeedPaginationInfoResponseSuccess(it, isPagination)
            // Loading is hidden on the success path and the error path alike.
            view.hideLoading()
        }, { code, msgResId ->
            view.showErrorMessage(code, msgResId)
            view.hideLoading()
        })
    }
}
