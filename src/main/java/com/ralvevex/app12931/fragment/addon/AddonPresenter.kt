/*
 * Loads the app page for the pageId fixed at construction and sends page-sharing emails through
 * the repository obtained from the menu controller. Both calls pass the presenter's
 * coroutineContext, and their results go straight to the view's callbacks. Page titles are instead
 * read from the menu configuration storage.
 */
package com.ralvevex.app12931.fragment.addon

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.AddonRepository
import com.ralvevex.app12931.fragment.addon.AddonContract.Presenter
import com.ralvevex.app12931.fragment.addon.AddonContract.View
import com.ralvevex.app12931.model.addon.AppPageModel
import com.ralvevex.app12931.model.addon.PageEmailModel
import timber.log.Timber

class AddonPresenter(private val view: View, private val menuController: MenuController,
                     private val pageId: Int) : Presenter() {

    private val addonRepository: AddonRepository = menuController.addonRepository

    private lateinit var appPage: AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        // On success, the loaded model is stored in appPage before the view is notified; errors
        // are forwarded unchanged to onAddonRequestError.
        addonRepository.getAppPages(pageId, coroutineContext, {
            appPage = it
            view.onAddonRequestSuccess(appPage)
        }, view::onAddonRequestError)
    }

    /**
     * This parameter shadows the constructor's pageId, so the title is looked up for whatever id
     * the caller passes, not for this presenter's page.
     */
    override fun getTitle(pageId: Int): String {
        return menuController.menuConfigStorage.findNavigationItemTitleById(pageId)
    }

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, view::onSharePageSuccess, view::onSharePageFail)
    }
}
