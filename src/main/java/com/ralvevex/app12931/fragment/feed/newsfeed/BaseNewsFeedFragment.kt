/*
 * Shows a paginated feed in a swipe-to-refresh recycler, with subclasses supplying the menu
 * resource, item decoration and toolbar title. A FeedAdapter made in onCreate is paired with a
 * BaseNewsFeedPresenter made in onViewCreated. The presenter answers through this class's View
 * callbacks, which update the adapter, the placeholder and the refresh spinner. Per-item actions
 * arrive as EventBus events on the main thread, received from onViewCreated until onDestroyView.
 * Scroll paging is gated by isLoading and isLast: each request sets isLoading, and both its
 * success and its error callbacks clear it.
 */
package com.ralvevex.app12931.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.db.model.feed.RCommentCounterModel
import com.ralvevex.app12931.db.model.feed.REditOwnerModel
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app12931.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app12931.model.feed.EditFeedModel
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.feed.FeedModelMock
import com.ralvevex.app12931.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app12931.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app12931.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.view.PlaceholderView
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Built in onCreate rather than with the view, so it keeps its items when the view is
     * destroyed and recreated; loadFeedList relies on this.
     */
    protected lateinit var feedAdapter: BaseFeedAdapter
    val title by lazy { getString(R.string.NEWS_FEED) }

    /**
     * Assigned in onViewCreated; reading it before then, including through getPresenter, throws
     * because it is lateinit.
     */
    protected lateinit var presenter: BaseNewsFeedContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    /**
     * True from the moment a page is requested until its success or error callback runs.
     */
    private var isLoading: Boolean = false
    /**
     * Copied from the last page response; once true, scroll paging stops until a later response
     * clears it.
     */
    private var isLast: Boolean = false
    protected lateinit var menuController: MenuController

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController; any other host, or a null context,
        // makes this cast throw.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Context is non-null here because onCreate runs after onAttach.
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [$view], savedInstanceState = [$savedInstanceState])")
        // Paired with the unregister in onDestroyView, so each view registers exactly once.
        EventBus.getDefault().register(this)
        // Gets the id of the last feed the adapter already holds, which may be left over from an
        // earlier view.
        presenter = BaseNewsFeedPresenter(this, menuController, feedAdapter.lastFeedId())
        placeholder.setColor(menuController.brandColor)
        // Cleared because a request still pending when the previous view was destroyed would
        // otherwise leave it true and block paging.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        loadFeedList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuResource(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.productCartManager
        // Tapping the cart counter pauses any playing feed video.
        productCartManager.updateCounter(menu, menuController, View.OnClickListener {
            feedAdapter.pauseVideo()
        })
        super.onPrepareOptionsMenu(menu)
    }

    protected abstract fun getMenuResource(): Int

    private fun initFeedRecycler() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = feedAdapter
        // The layout manager and this fragment go to the base class's scroll listener, which is
        // paired with isNeedToLoadMore and loadMoreItems below.
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        recycler.addOnScrollListener(getRecyclerListener(layoutManager, this))
    }

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    override fun isNeedToLoadMore(): Boolean {
        // Example: with a request pending (isLoading true) or the last page reached (isLast true),
        // this returns false, so only one page request runs at a time.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * isPagination goes to the presenter and comes back in onFeedPaginationInfoResponseSuccess,
     * where it is passed on to updateFeeds.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [$isPagination])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun loadFeedList() {
        // An empty adapter fetches the first page. A non-empty one keeps its items and only asks
        // the presenter to apply pending owner edits, comment counts, incoming posts, post edits
        // and the stored model.
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        val serverTitle = presenter.serverScreenTitle()
        // An empty server title falls back to the NEWS_FEED string resource.
        setToolbarTitle(if (serverTitle.isNotEmpty()) serverTitle else title)
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        // Stops the spinner so a refresh in progress does not keep animating while the screen is
        // hidden.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [$event])")
        // Video stops when the navigation drawer opens over the feed.
        feedAdapter.pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [$event])")
        val feedModel = event.feed
        // The like stays blocked until the request reports back, so repeated taps don't send
        // more toggles while a request is running.
        feedModel.setLikeBlocked(true)
        feedAdapter.updateFeed(feedModel)
        // The adapter goes along so the presenter can update it; likeRequestSuccess later unblocks
        // the like.
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [$event])")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [$event])")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [$event])")
        // The delete request is sent only after the user confirms; the result comes back through
        // onFeedDeleted.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        // If the adapter still holds items, this refreshes stored data rather than fetching the
        // first page again.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.v(TAG, "onDestroyView")
        EventBus.getDefault().unregister(this)
        // Like storage is cleared together with the view.
        presenter.clearLikeStorage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter, and so its player, lives as long as the fragment.
        feedAdapter.releaseVideo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRefresh() {
        Timber.d("onRefresh()")
        // Pull-to-refresh requests with isPagination false.
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.v(TAG, "onFeedPaginationInfoResponseSuccess$response")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken from every response, including a refresh, so a refresh can turn paging
        // back on.
        isLast = response.isLast
        if (response.data?.isNotEmpty() == true) {
            feedAdapter.updateFeeds(response.data!!, isPagination)
        } else {
            // An empty or null page leaves the adapter unchanged and only shows the placeholder
            // text, so items already shown stay visible.
            placeholder.showText()
        }
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedListRequestError")
        // Clearing the flag lets the next scroll retry the failed page unless isLast is set.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Redraws the current items so rows reflect the failed state without losing their data.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        // Reverses the setLikeBlocked(true) from onFeedLikeReceived so the like can be toggled
        // again.
        feed.setLikeBlocked(false)
        feedAdapter.updateFeed(feed)
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
    }

    companion object {
        /**
         * The class's simple name, passed as the first argument to the Timber.v calls above.
         */
        val TAG = BaseNewsFeedFragment::class.java.simpleName
    }
}
