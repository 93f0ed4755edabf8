/*
 * Shows a login dialog to a logged-out user after a delay, at most once according to the popup
 * config. The conditions are checked when the request is made and again when the delayed task
 * runs. Each check reads the application's current activity anew, so a login or a screen change in
 * between cancels the dialog. Once the dialog is shown, the config is marked so later checks fail.
 */
package com.ralvevex.app12931.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app12931.MainApplication
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.stat.LoginPopupConfig
import com.ralvevex.app12931.fragment.account.MyAccountFragment
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {

    /**
     * Delay before the dialog: 20000 ms, i.e. 20 seconds.
     */
    private const val DELAY_MILLIS = 20000

    fun showLoginDialogIfNecessary(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig,
                                   context: Context, menuController: MenuController) {
        val currentActivity = (context.applicationContext as MainApplication).currentActivity
        if (!isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
            return
        }

        // Bound to the calling thread's looper, so the delayed check runs on that same thread.
        val handler = Handler()
        handler.postDelayed({

            // Conditions are checked again, the user may have logged in or navigated away meanwhile
            val currentActivity = (context.applicationContext as MainApplication).currentActivity

            if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                // currentActivity is non-null here because isShowPopup only passes for a
                // MenuActivity.
                menuController.mainTemplate.createLoginPopupFragment()
                        .show(currentActivity!!.supportFragmentManager, BaseLoginDialogFragment.TAG)
                loginPopupConfig.setDialogShown(true)
            }
        }, DELAY_MILLIS.toLong())
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean {
        return (currentActivity is MenuActivity)
    }

    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        // Only the fragment registered under MyAccountFragment's tag is looked up, and it blocks
        // the popup if it is one of the two types below.
        val fragment = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)

        return fragment != null &&
                ((fragment is MyAccountFragment) || (fragment is BaseChatHistoryFragment))
    }

    private fun isShowPopup(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig,
                            currentActivity: AppCompatActivity?, menuController: MenuController): Boolean {
        // The && chain short-circuits, so currentActivity!! is reached only after isMenuActivity
        // has shown it to be a non-null MenuActivity.
        return (!accountManager.isAccountExist()
                && !loginPopupConfig.isPopupAlreadyShown()
                && isMenuActivity(currentActivity)
                && !isForbiddenFragment(currentActivity!!)
                && menuController.appConfigStorage.isAuthPopupEnable())
    }
}
