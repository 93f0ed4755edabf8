/*
 * Base screen for the user's own profile: a horizontal tab strip (a RecyclerView) sits above a
 * ViewPager of history lists, and the app settings decide which lists are shown. Subclasses must
 * call createViewPagerAdapter and initRecycler before initAdapters, because initAdapters fills
 * both lateinit adapters. They must then call initViewPager, which attaches the filled pager
 * adapter and picks the start page. A tab click moves the pager and records the choice in
 * lastSelectedItem. Deletion events from EventBus lower tab counters, and a retry event asks the
 * presenter for the profile again.
 */
package com.ralvevex.app12931.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.adapter.DefaultViewPagerAdapter
import com.ralvevex.app12931.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app12931.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app12931.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app12931.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app12931.fragment.profile.BaseProfileFragment
import com.ralvevex.app12931.model.account.AppProfile
import com.ralvevex.app12931.model.eventbus.TryAgainEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app12931.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app12931.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app12931.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app12931.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.NonSwipeableViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    @MenuRes
    abstract fun getMenuId(): Int

    /**
     * Set to the edit item once the subclass menu is inflated; it stays null before that, or if
     * the menu has no menu_item_edit.
     */
    protected var menuItem: MenuItem? = null

    private lateinit var presenter: BaseMyProfileContract.Presenter

    override fun getPresenter() = presenter

    private val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private val tabRv: RecyclerView by view(R.id.tab_recycler)

    /**
     * Start page taken from the arguments; it is used only while no tab has been clicked.
     */
    private var focusedTab: Int = 0
    /**
     * Holds -1 until a tab is clicked. It is a fragment field, so it outlives onDestroyView, and
     * initRecycler and initViewPager restore it into the rebuilt views.
     */
    private var lastSelectedItem = -1

    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter
    private lateinit var recyclerAdapter: ProfileTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and menuItem stays null.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so the subscriber methods below run only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the pager adapter with the view; initViewPager attaches one again when the view
        // is rebuilt.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // Falls back to 0 when there are no arguments; Bundle.getInt also returns 0 for a missing
        // key.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: 0
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun initTitle() {
        // Requires initPresenter to have run first. An empty or null configured title falls back
        // to the MY_ACCOUNT string.
        title = takeIfNotNullNorEmpty(presenter.getTitle()) ?: getString(R.string.MY_ACCOUNT)
    }

    protected fun getLocation(appProfile: AppProfile): String {
        // Uses the profile's address text, or NO_LOCATION when the address object is null or its
        // text is null or empty.
        return (appProfile.address?.run { takeIfNotNullNorEmpty(address) } ?: getString(R.string.NO_LOCATION))
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        tabRv.apply {
            // On click, the pager switches to the same index as the strip position and the choice
            // is stored so it survives a view rebuild.
            recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { position ->
                viewPager.setCurrentItem(position)
                smoothScrollToPosition(position)
                lastSelectedItem = position
            }
            // Scrolling is switched off in the layout manager, so the user cannot drag the strip.
            layoutManager = CustomLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    .apply {
                        setScrollEnabled(false)
                    }
            adapter = recyclerAdapter
        }
        // Carries the earlier selection over to the new adapter; the value is -1 when nothing was
        // chosen.
        recyclerAdapter.lastChosenPosition = lastSelectedItem
        tabRv.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    /**
     * LinearLayoutManager whose canScroll checks return false once setScrollEnabled(false) is
     * called, which blocks drag scrolling in both directions.
     */
    inner class CustomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            isScrollEnabled = flag
        }

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return isScrollEnabled && super.canScrollVertically()
        }
    }

    //region Adapters
    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        val appSettings = menuController.appConfigStorage.appSettings
        // Tabs are added in a fixed order: feeds, then purchases when the shop is on, then
        // appointments when booking is on, then wishes. For example, with the shop off and booking
        // on, the pages are feeds 0, appointments 1 and wishes 2.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())

        if (appSettings.isShopAvailable)
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())

        if (appSettings.isBookingAvailable)
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())

        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        // Both adapters are appended together so that a strip position always matches a pager
        // index.
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        val viewPager = viewPager
        with(viewPager) {
            adapter = viewPagerAdapter
            animateViewPagerAndRecycler()
            // Picks the start page in this order: the last clicked tab, then focusedTab if it is
            // below the page count, then 0. For example, focusedTab 3 with only two pages gives
            // page 0.
            setCurrentItem(lastSelectedItem.takeIf { it != -1 }
                    ?: focusedTab.takeIf { it < viewPagerAdapter.count }
                    ?: 0, true)
        }
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        // The strip slides in from the left over 400 ms. The pager slides up over 300 ms after a
        // 100 ms delay. Each view is made visible before its animation starts.
        val animationRecycler = AnimationUtils.loadAnimation(context, R.anim.slide_in_left).apply { duration = TAB_ANIMATION_DURATION_MS }
        tabRv.visibility = View.VISIBLE
        tabRv.startAnimation(animationRecycler)

        val animationViewPager = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
                .apply {
                    duration = VIEW_PAGER_ANIMATION_DURATION_MS
                    startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
                }
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(animationViewPager)
    }
    //endregion

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The edit item opens profile editing and the item counts as handled; all other items
            // go to the superclass.
            R.id.menu_item_edit -> menuController.navigationController.goEditProfile()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    //region Event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        with(recyclerAdapter) {
            // Each deletion event lowers the counter of its own tab category. The main thread mode
            // is used because the adapter drives views.
            decreaseCounter(TAB_FEEDS)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // A retry runs the same profile request as the first load.
        presenter.requestMyProfile()
    }
    //endregion

    companion object {
        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        /**
         * These values identify categories in ProfileTabAdapter, not page positions, since
         * optional tabs can be left out.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        private const val DEFAULT_FOCUSED_TAB = 0
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"

        private const val TAB_ANIMATION_DURATION_MS: Long = 400
        private const val VIEW_PAGER_ANIMATION_DURATION_MS: Long = 300
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS: Long = 100

        /**
         * Builds the arguments that getBundleData reads; the default opens the first page.
         */
        fun getArgumentsBundle(focusedTab: Int = DEFAULT_FOCUSED_TAB): Bundle {
            return Bundle().apply {
                putInt(FOCUSED_TAB_EXTRA, focusedTab)
            }
        }

    }
}
