/*
 * Pairs a user-profile view, which is handed a loaded UserProfile and reports whether its drawer
 * is enabled, with a presenter that asks for a profile by numeric user id.
 */
package com.ralvevex.app12931.fragment.profile.userprofile

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.fragment.profile.BaseProfileView
import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View : BaseProfileView, OnDrawerOptionEnabled {
        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }
}
