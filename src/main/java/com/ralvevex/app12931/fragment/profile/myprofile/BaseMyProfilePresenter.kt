/*
 * Presenter for the own-profile screen. It asks the account repository for the profile and passes
 * the view's success and error callbacks. It also reads the screen title from the menu
 * configuration entry for the MY_ACCOUNT navigation item.
 */
package com.ralvevex.app12931.fragment.profile.myprofile

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.settings.NavigationItem

class BaseMyProfilePresenter(
        private val view: BaseMyProfileContract.View,
        private val menuController: MenuController
) : BaseMyProfileContract.Presenter() {

    override fun requestMyProfile() {
        with(menuController.myAccountRepository) {
            getAppProfile(coroutineContext,
                view::onMyProfileReceived,
                view::onProfileRequestError
            )
        }
    }

    override fun getTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
    }

}
