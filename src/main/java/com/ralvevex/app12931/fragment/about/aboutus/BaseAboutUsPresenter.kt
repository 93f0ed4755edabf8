/*
 * Connects the about-us view to the app config repository and the marketing popup settings,
 * turning repository results into view callbacks.
 */
package com.ralvevex.app12931.fragment.about.aboutus

import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(private val view: BaseAboutUsContract.View,
                           private val appConfigRepository: AppConfigRepository,
                           private val marketingPopupConfig: MarketingPopupConfig)
    : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The presenter's coroutineContext is passed along, and each outcome is forwarded
        // unchanged to the matching view callback.
        appConfigRepository.getAppDetails(appId, coroutineContext,
                { appDetails -> view.onRequestAppDetailsSuccess(appDetails) },
                { errorId, errorMsg -> view.onRequestAppDetailsError(errorId, errorMsg) })
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
