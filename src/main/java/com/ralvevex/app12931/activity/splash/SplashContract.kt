/*
 * Defines the splash screen's presenter/view pair. The activity forwards permission results and
 * config requests to the presenter. The presenter calls back through the View to show progress and
 * messages, apply colours, or navigate. Because the View extends OnRefreshListener, a
 * pull-to-refresh reaches the same config request.
 */
package com.ralvevex.app12931.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.settings.menu.MenuConfig

interface SplashContract{

    abstract class Presenter : BasePresenter() {

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        /**
         * Called once from onCreate and again on every refresh.
         */
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)

        abstract fun storeAppId(appId: Int)
    }

    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {

        fun showProgress(progressColor: Int)

        fun showToastMessage(message: String)

        /**
         * Either a string resource id or a raw message may be supplied, and both are nullable.
         */
        fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)

        fun cancelRefreshing()

        fun closeView()

        fun updateColors(menuConfig: MenuConfig)

        fun startUserLocationService()

        fun startMenuActivity()

        fun startPrivateLoginActivity()
    }
}
