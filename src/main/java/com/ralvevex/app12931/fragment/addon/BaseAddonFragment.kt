/*
 * Shows one page of add-on content, switching a ViewFlipper between states and building a view
 * pager of PageFragments once the page loads. onViewCreated reads the page id from the arguments
 * and creates a presenter, which needs the menuController set in onAttach; the presenter's
 * callbacks then drive the refresh, error and content states. While the fragment is started, child
 * pages post AddSectionToShareListEvent over EventBus, and the collected section ids are sent with
 * the typed email when the share button is pressed. Subclasses supply the layout, toolbar setup
 * and title.
 */
package com.ralvevex.app12931.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.adapter.PagesViewPagerAdapter
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.fragment.addon.page.PageFragment
import com.ralvevex.app12931.model.addon.AppPageModel
import com.ralvevex.app12931.model.addon.PageEmailModel
import com.ralvevex.app12931.model.addon.PageType
import com.ralvevex.app12931.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    override fun isDrawerEnabled() = true

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    /**
     * Set in onAttach by casting the host Context, so a host activity that does not implement
     * MenuController makes onAttach throw ClassCastException.
     */
    protected lateinit var menuController: MenuController
    protected val viewFlipper by view<ViewFlipper>(R.id.addon_view_flipper)
    private val tabLayout by view<TabLayout>(R.id.tabs)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.addon_refresh)
    private val pagesViewPager by view<NonSwipeableViewPager>(R.id.pages_view_pager)
    private val sharePageContainer by view<FrameLayout>(R.id.share_page_container)
    private val sharePageBtn by view<FrameLayout>(R.id.share_page_view)
    private val shareEmailEt by view<EditText>(R.id.share_email_et)

    /**
     * Section ids chosen for sharing. It changes only through onAddSectionToShareListEvent and is
     * emptied after a successful share; the same list object is handed to PageEmailModel.
     */
    private val shareList = mutableListOf<Int>()
    protected lateinit var presenter: AddonContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    private lateinit var emailValidator: EmailValidator
    /**
     * Stays -1 until onViewCreated reads the real id, so onResume relies on onViewCreated having
     * run first.
     */
    private var pageId: Int = -1

    private val defaultToolbarTitle by lazy { getString(R.string.LABEL_ADDONS) }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun initToolbar()
    abstract fun setToolbarTitle(title: String)

    abstract fun getDefaultImage(): Int

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context as MenuController
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The !! throws if no arguments were set, as newInstance in a subclass sets them; a bundle
        // without the key makes getInt return 0.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)
        initToolbar()
        initSwipeRefresh()
        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(
                    PageEmailModel(
                        shareEmailEt.text.toString(),
                        shareList
                    )
                )
            }
        }
        presenter.requestAppPages()
    }

    /**
     * Checks the selection before the email, so with nothing selected only the info toast appears
     * and the email is never validated; an invalid email returns false with any feedback left to
     * EmailValidator.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        } else if (!emailValidator.isValid()) {
            return false
        }
        return true
    }

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // An empty title from the presenter falls back to the add-ons label, e.g. "" becomes the
        // LABEL_ADDONS string.
        var title: String = presenter.getTitle(pageId)
        if (title.isEmpty()) {
            title = defaultToolbarTitle
        }
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner so it is not still showing when the fragment resumes mid-request.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Child 1 is the error state; refresh stays enabled here, so a swipe calls onRefresh and
     * requests the pages again.
     */
    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = 1
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Child 2 is the content state; disabling refresh after the first success keeps the pager from
     * being rebuilt by later swipes.
     */
    override fun onAddonRequestSuccess(model: AppPageModel) {
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = 2
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    /**
     * Clears the email and selection, then calls notifyDataSetChanged so the pages can be redrawn
     * against the now empty shareList.
     */
    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()
        shareEmailEt.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())
        // Inside with, each addFragment call goes to the new adapter, which is attached to the
        // pager only after every page has been added.
        with(PagesViewPagerAdapter(childFragmentManager)) {
            if (model.shareByEmail) {
                sharePageContainer.setVisible(true)
                sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
            } else {
                sharePageContainer.setVisible(false)
            }
            when (model.viewType) {
                PageType.TABS -> {
                    model.tabs.forEach { tabsItem ->
                        addFragment(
                            PageFragment.newInstance(tabsItem.id, model.shareByEmail),
                            tabsItem
                        )
                    }
                }
                // Uses only the first tab, so an empty tabs list throws IndexOutOfBoundsException
                // here.
                PageType.ONE_PAGE -> {
                    tabLayout.setVisible(false)
                    addFragment(
                        PageFragment.newInstance(model.tabs[0].id, model.shareByEmail),
                        null
                    )
                }
            }
            pagesViewPager.adapter = this
        }
        // Runs for both view types; in ONE_PAGE the tab layout is already hidden.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    /**
     * Received only between onStart and onStop, while registered. remove drops the first matching
     * id, so checking section 7 twice and unchecking it once leaves [7].
     */
    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseAddonFragment::class.java.simpleName
        /**
         * Bundle key that newInstance uses to store the page id read in onViewCreated; its setter
         * is private.
         */
        @JvmStatic
        var PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
            private set
    }
}
