/*
 * Drives a news feed screen by passing delete, like and page requests to the feed repository on
 * the presenter's coroutine context and reporting each result back through view callbacks. Sharing
 * keeps one ShareHelper alive from shareFeed until the permission result arrives, and onPause
 * cancels its task. Four repositories are created on first use and act as one-item inboxes: each
 * try method hands the first pending item to the view and then removes it. Paging keeps lastId as
 * a cursor, which a non-paging request resets.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.db.repository.feed.CommentCounterRepository
import com.ralvevex.app12931.db.repository.feed.EditFeedRepository
import com.ralvevex.app12931.db.repository.feed.EditOwnerRepository
import com.ralvevex.app12931.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.FeedModelMock
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.appbrand.AppBrand
import com.ralvevex.app12931.util.ShareHelper
import com.ralvevex.app12931.util.extension.model.feed.descriptionByType
import com.ralvevex.app12931.util.extension.model.feed.firstAttachment

import timber.log.Timber

/**
 * lastId holds the id of the last item of the most recent non-empty page, and null asks for the
 * first page.
 */
class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View,
                            private val menuController: MenuController,
                            private var lastId: Int? = null) : BaseNewsFeedContract.Presenter() {

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }

    private val feedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings
    private val serverScreenTitle: String = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    private val likesStorage by lazy { menuController.likeStorage }
    /**
     * Kept so that onRequestPermissionsResult can reach the helper made by the latest shareFeed
     * call.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * These stay null until their try method first runs, and each one created is registered
     * through addCloseable.
     */
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun onPause() {
        Timber.v(TAG, "onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.v(TAG, "shareFeed")
        val text = getSharedText(model)
        // Replaces any earlier helper, so only the latest share receives a permission result.
        shareHelper = ShareHelper(fragment, text,
                model.firstAttachment, menuController.fileRepository, appBrand)
        shareHelper!!.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.v(TAG, "requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.v(TAG, "requestToggleLike")
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter,
                { view.likeRequestSuccess(feed) }, view::showErrorMessage)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.v(TAG, "onRequestPermissionsResult")
        shareHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
            // Dropping the helper after forwarding means a second permission result is ignored.
            shareHelper = null
        }
    }

    override fun getStoredFeedModel() {
        // When the storage has no count, FeedModelMock(-1, -1) is passed instead, so the view
        // always gets a model.
        view.updateLikeCounter(likesStorage.getCount() ?: FeedModelMock(-1, -1))
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        // Created once and then reused by later calls.
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository().apply {
                addCloseable(this)
            }
        }
        incomingFeedRepository?.run {
            // Only one pending post is delivered per call, and it is removed after the view gets
            // it so it is not delivered twice; with nothing pending, nothing happens.
            first()?.let { incomingPost ->
                view.addNewFeed(incomingPost)
                remove(incomingPost)
            }
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository().apply {
                addCloseable(this)
            }
        }
        editOwnerRepository?.run {
            // Same one-item delivery as tryGetIncomingPost, here for owner data.
            first()?.let { ownerModel ->
                view.updateOwnerData(ownerModel)
                remove(ownerModel)
            }
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository().apply {
                addCloseable(this)
            }
        }
        commentCounterRepository?.run {
            // Same one-item delivery, here for a comment counter.
            first()?.let { model ->
                view.updateCommentCounter(model)
                remove(model)
            }
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository().apply {
                addCloseable(this@apply)
            }
        }
        editFeedRepository?.run {
            // Same one-item delivery, here for an edited feed.
            first()?.let { incomingFeed ->
                view.editFeed(incomingFeed)
                remove(incomingFeed)
            }
        }
    }

    override fun canUserPostFeed(): Boolean {
        return appSettings.canUserPostFeed
    }

    override fun serverScreenTitle() = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load clears the cursor so the first page is fetched, while paging keeps it.
        if (!isPagination) {
            lastId = null
        }
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext,
                { feedResponse ->
                    feedResponse.data?.run {
                        // Null or empty data leaves lastId unchanged, so the next page request
                        // reuses the same cursor; a page with ids 10 to 19 sets lastId to 19.
                        if (!isEmpty()) {
                            lastId = last().id
                        }
                    }
                    view.hideLoading()
                    view.onFeedPaginationInfoResponseSuccess(feedResponse, isPagination)
                }, { code, message ->
            view.hideLoading()
            // A null or empty server message falls back to a fixed error key.
            val responseErrorMessage = message?.takeIf { it.isNotEmpty() }
                    ?: "ERROR_APPLICATION_IS_STOPPED"
            view.onFeedListRequestError(code, responseErrorMessage)
        })
    }

    private fun getSharedText(model: FeedModel): String {
        // With a replaceableKey, the text is the description, a newline and a link built from
        // shareConfig and the feed id; otherwise it is only shareConfig.app.
        return if (appSettings.shareConfig.replaceableKey != null) {
            model.descriptionByType().plus("\n")
                    .plus(ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString()))
        } else appSettings.shareConfig.app
    }

}
