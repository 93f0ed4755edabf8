/*
 * Connects the account repository to the view. requestUserProfile passes the user id and the
 * presenter's coroutineContext. A loaded profile is forwarded to onUserProfileReceived, and an
 * error type and message go to onProfileRequestError.
 */
package com.ralvevex.app12931.fragment.profile.userprofile

import com.ralvevex.app12931.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View,
                               private val myAccountRepository: MyAccountRepository)
    : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")

        myAccountRepository.getUserProfile(userId,
                coroutineContext,
                { profile -> view.onUserProfileReceived(profile) },
                { errorType, errorMessage -> view.onProfileRequestError(errorType, errorMessage) })
    }
}
