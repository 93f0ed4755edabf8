/*
 * Defines what the menu host exposes to screens and helpers: its activity, navigation, popups,
 * permission requests and device-token hooks, plus a default terms-of-use action built on its own
 * navigationController.
 */
package com.ralvevex.app12931.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.util.permission.PermissionHelper
import com.ralvevex.app12931.util.popup.PopupService

interface MenuController : BaseContract {
    fun onRegisterDeviceToken()
    fun onUnregisterDeviceToken()
    fun initActionBar(toolbar: Toolbar)

    val activity: AppCompatActivity
    val navigationController: NavigationController
    fun getPopupService(): PopupService

    fun requestPermission(permissionHelper: PermissionHelper)

    /**
     * Opens the app's terms-of-use file under the given title, the way the policies are opened.
     */
    fun goToTermsOfUse(title: String) {
        // A missing terms-of-use file name becomes an empty string, so goPdfView is still called.
        navigationController.goPdfView(appConfigStorage.termsOfUse.fileName.orEmpty(), title)
    }
}
