/*
 * Shows a paged, swipe-refreshable list of feed posts fetched through a presenter, and acts on the
 * actions its items post on the EventBus. onAttach must run first, because the layout, colours,
 * adapter and presenter all come from the host's MenuController. onViewCreated registers for
 * events, builds the views and requests the first page. Bottom scrolling asks for further pages
 * while the isLast and isLoading flags allow it. Results return through
 * onFeedPaginationInfoResponseSuccess or showErrorMessage, and the event registration lasts until
 * onDestroyView.
 */
package com.ralvevex.app12931.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.account.usermodel.fromUserProfile
import com.ralvevex.app12931.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app12931.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app12931.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app12931.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app12931.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app12931.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.extension.view.destroy
import com.ralvevex.app12931.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val recycler: RecyclerView by view(R.id.recycler)

    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)

    private lateinit var feedAdapter: BaseFeedAdapter

    /**
     * Taken from the host activity in onAttach, which is before any other member reads it.
     */
    private lateinit var menuController: MenuController
    /**
     * Created only in onViewCreated, so the subscribers and callbacks below rely on the view
     * having been created.
     */
    private lateinit var presenter: MyFeedListContract.Presenter

    /**
     * Set from each successful response, including a refresh, so a refresh that returns a non-last
     * page re-enables paging.
     */
    private var isLast = false
    private var isLoading = false

    /**
     * Reads menuController, so this only works after onAttach; the template decides which layout
     * is inflated.
     */
    override fun getLayoutResId() = menuController.mainTemplate.myFeedListFragmentLayoutId

    override fun getPresenter() = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecyclerView()

        presenter = MyFeedListPresenter(this, menuController)
        // false asks for the first page rather than the next one.
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout() = this.refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                this@MyFeedListFragment.refreshLayout.isRefreshing = true
                // A refresh is requested as a first page, so an empty result hides the list
                // instead of keeping the old items.
                this@MyFeedListFragment.getFeedPaginationInfo(false)
            }
        })
    }

    private fun initRecyclerView() {
        this.recycler.run {
            setHasFixedSize(true)
            addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(context))
            val layoutManager = LinearLayoutManager(recycler.context)
            setLayoutManager(layoutManager)
            this@MyFeedListFragment.feedAdapter =
                    ProfileFeedAdapter(this.context, this@MyFeedListFragment.menuController)
            adapter = this@MyFeedListFragment.feedAdapter
            // This listener passes the window of item positions it computes to the adapter as the
            // user scrolls.
            addOnScrollListener(ItemWindowChangedOnScrollListener(
                    layoutManager,
                    { positions -> feedAdapter.notifyItemWindowChanged(positions) }
            ))
            // The fragment is the callback here; its isNeedToLoadMore and loadMoreItems overrides
            // decide when the next page is fetched.
            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyFeedListFragment))
        }
    }

    /**
     * For example, with isLast false and isLoading true, no second request is made until the
     * current one answers.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        this.presenter.requestUserFeedList(isPagination)
        // Only the success or error callback clears this flag again.
        this.isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        // Pauses the presenter and the adapter's video playback whenever the fragment leaves the
        // foreground.
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Each view makes its own adapter, so its player goes with the view.
        feedAdapter.releaseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        // The adapter is passed so the presenter can reflect the toggled like in the list.
        this.presenter.requestToggleLike(event.feed, this.feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        this.presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete request is sent only if the user confirms the dialog; context!! throws if the
        // fragment is detached.
        context!!.showDeleteFeedConfirmationDialog(menuController) {
            this.presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val navigationController = menuController.navigationController
        // Reuse the existing conversation if there is one, otherwise start a new chat room
        val conversation = event.userProfile.conversation
        // A profile that already has a conversation opens that room; otherwise a new room is
        // started from the profile.
        if (conversation != null) {
            navigationController.goExistedChatRoom(conversation)
        } else {
            navigationController.goInitialChatRoom(event.userProfile.fromUserProfile())
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // Tells other subscribers that a post was removed; this fragment does not subscribe to
        // that event itself.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")

        // The loading flag is cleared for every error, so a later scroll can ask again.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")

        refreshLayout.isRefreshing = false
        this.isLoading = false
        // Updated before the data is checked, so an empty last page still stops further loading.
        this.isLast = modelList.isLast()
        // A null or empty first page hides the list; an empty later page keeps what is shown.
        modelList.data?.takeIf { it.isNotEmpty() }?.also {
            this.recycler.setVisible(true)
            this.feedAdapter.updateFeeds(it, isPagination)
        } ?: run { if (!isPagination) this.recycler.setVisible(false) }
    }

    companion object {
        fun newInstance() = MyFeedListFragment()
    }
}
