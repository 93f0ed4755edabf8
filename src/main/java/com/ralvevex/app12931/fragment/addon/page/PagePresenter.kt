/*
 * Forwards section requests to the addon repository held by MenuController, passing the
 * presenter's coroutineContext. Each outcome is reported to the view, and hideLoading follows
 * either callback. isPagination plays no part in the request and is only echoed back to
 * getSectionsSuccess.
 */
package com.ralvevex.app12931.fragment.addon.page

import com.ralvevex.app12931.activity.menu.MenuController

class PagePresenter(
    private val view: PageContract.View,
    private val menuController: MenuController
) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext, { sections ->
            view.getSectionsSuccess(sections, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.getSectionsFail(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
