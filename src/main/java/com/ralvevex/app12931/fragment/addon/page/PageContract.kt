/*
 * Pairs the tab sections list screen with its presenter. getSections takes a tab id and the id of
 * the last section already shown, which is null for the first page. The view learns the outcome
 * through getSectionsSuccess or getSectionsFail.
 */
package com.ralvevex.app12931.fragment.addon.page

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.BasePaginationListView
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.addon.TabSectionsItem

interface PageContract {

    interface View : BasePaginationListView {
        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)
        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
