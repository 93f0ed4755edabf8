/*
 * Shows a tab's sections in a paged vertical list. Once the view exists, it builds PagePresenter
 * with the host activity as MenuController, sets up the RecyclerView and requests the first page.
 * It overrides isNeedToLoadMore and loadMoreItems and passes itself to getRecyclerListener.
 * Presenter results arrive in getSectionsSuccess or getSectionsFail, and both clear isLoading. The
 * latest response is kept to decide whether more pages exist and which id comes next.
 */
package com.ralvevex.app12931.fragment.addon.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.BasePaginationListFragment
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.addon.TabSectionsItem
import com.ralvevex.app12931.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app12931.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    private lateinit var presenter: PagePresenter
        private set

    override fun getPresenter() = presenter
    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)


    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    private lateinit var menuController: MenuController

    private var isLoading = false

    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>
    private var tabId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is only assigned here, so calling getPresenter before onViewCreated throws
        // on the uninitialized lateinit.
        presenter = PagePresenter(this, menuController)
        initRecycler()
        // The adapter is built first, so the success callback always has an adapter to update.
        requestSectionList()
    }

    override fun getLayoutResId() = R.layout.fragment_page

    private fun requestSectionList() {
        // Arguments are required, so a fragment not built by newInstance throws here. tabId is
        // kept so loadMoreItems asks for later pages of the same tab.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        // With no arguments, sharing is turned off.
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRv.adapter = sectionRecyclerAdapter
        sectionsRv.layoutManager = sectionsRecyclerLayoutManager
        sectionsRv.addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this))

        // getDimension returns pixels as a float, and toInt truncates them for the spacing
        // decoration.
        val padding = sectionsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
        sectionsRv.addItemDecoration(SpaceAfterItemsDecoration(padding))
        sectionsRv.addItemDecoration(DividerItemDecoration(sectionsRv.context, LinearLayoutManager.VERTICAL))
    }

    companion object {

        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val fragment = PageFragment()
            val bundle = Bundle()
            bundle.putInt(TAB_ITEM_ID_ARG, tabId)
            bundle.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        // Clearing isLoading lets a failed page be requested again on a later check.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        // The latest response supplies isLast and the last id for the next request. The pagination
        // flag is forwarded to updateItems unchanged.
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun isNeedToLoadMore(): Boolean {
        // Example: with 10 items and index 9 fully visible, position is 10 and equals count. If no
        // item is fully visible, the call returns -1, giving 0, which matches only an empty
        // adapter.
        val position = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val count = sectionRecyclerAdapter.itemCount
        // Reading sectionsPaginationResponse before the first success throws. An isLast or empty
        // page stops further requests, and isLoading blocks a duplicate request while one is
        // pending.
        return !isLoading && !sectionsPaginationResponse.isLast && sectionsPaginationResponse.data.isNotEmpty() && position == count
    }

    override fun loadMoreItems() {
        // isLoading is set before the request so repeated checks do not start a second one. last()
        // throws on an empty list, which isNeedToLoadMore rules out before it returns true.
        isLoading = true
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }
}
