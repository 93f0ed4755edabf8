/*
 * Pairs a profile view with an abstract presenter. The view also reports drawer state and errors
 * and gets the result in onMyProfileReceived. The presenter requests the user's own profile and
 * supplies the title.
 */
package com.ralvevex.app12931.fragment.profile.myprofile

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.fragment.profile.BaseProfileView
import com.ralvevex.app12931.model.account.AppProfile

interface BaseMyProfileContract {
    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyProfile()

        abstract fun getTitle(): String
    }
}
