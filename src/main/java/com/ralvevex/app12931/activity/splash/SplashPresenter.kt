/*
 * Runs the splash screen. It asks for storage and location permissions, fetches the menu config
 * and the app config together, checks and stores them, downloads any brand image or watermark not
 * yet on disk, and then opens the login or the menu screen. Control flows from
 * attemptRequestAppConfig through the permission listeners to requestAppConfig, then
 * handleAppConfigResponse and onAppConfigReceived, and on to attemptImageDownloading. That method
 * re-enters itself after each download until nothing is missing, then calls startNextActivity. The
 * two Job fields are kept only so onDestroy can cancel work still running.
 */
package com.ralvevex.app12931.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app12931.AppIdStorage
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.AppConfigStorage
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.model.settings.appbrand.localImagePath
import com.ralvevex.app12931.model.settings.appbrand.localWatermark
import com.ralvevex.app12931.model.settings.appconfig.AppConfig
import com.ralvevex.app12931.model.settings.appconfig.isBrandValid
import com.ralvevex.app12931.model.settings.appconfig.isSettingsValid
import com.ralvevex.app12931.model.settings.menu.MenuConfig
import com.ralvevex.app12931.util.writeResponseBodyToDisk
import com.ralvevex.app12931.util.extension.zip
import com.ralvevex.app12931.util.permission.OnPermissionDeniedListener
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper
import java.io.File
import kotlinx.coroutines.Job
import timber.log.Timber

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {

    companion object {
        /**
         * These are requested together. Granting them also starts the location service, and
         * WRITE_EXTERNAL_STORAGE is checked again in downloadImage before any download.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The activity doubles as the view. The collaborators below are read from it once, when the
     * presenter is constructed.
     */
    private val view: SplashContract.View = activity

    private val fileRepository: FileRepository = activity.fileRepository
    private val appConfigRepository: AppConfigRepository = activity.appConfigRepository
    private val appConfigStorage: AppConfigStorage = activity.appConfigStorage
    private val menuConfigStorage: MenuConfigStorage = activity.menuConfigStorage
    private val appIdStorage: AppIdStorage = activity.appIdStorage

    private val accountManager: AccountManager = activity.accountManager

    /**
     * Each new request overwrites the previous reference, so onDestroy can only cancel the most
     * recent job of each kind.
     */
    private var imageDownloaderJob: Job? = null
    private var appConfigJob: Job? = null

    /**
     * Created in attemptRequestAppConfig and used again when the result arrives; it stays null
     * before the first attempt, so earlier results are ignored.
     */
    private var permissionHelper: PermissionHelper? = null

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")

        // Cancels any image download or config request still pending. Both jobs are null until
        // their request has started.
        imageDownloaderJob?.run {
            if (!isCancelled) {
                cancel()
            }
        }
        appConfigJob?.run {
            if (!isCancelled) {
                cancel()
            }
        }
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")

        // Both listeners end in requestAppConfig, so the config is fetched whether or not
        // permissions are granted. Only the granted path starts the location service.
        permissionHelper = PermissionHelper(REQUIRED_PERMISSIONS,
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        view.startUserLocationService()

                        requestAppConfig(appId)
                    }
                },
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        requestAppConfig(appId)
                    }
                })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    /**
     * Hands the system result to the helper built in attemptRequestAppConfig.
     */
    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")

        // Requests both configs together. Success receives them as a single (menu, app) pair. On
        // failure the spinner stops and the error is shown, with no navigation.
        appConfigJob = zip(
                coroutineContext,
                appConfigRepository.getMenuConfig(),
                appConfigRepository.getAppConfig(appId),
                { response -> handleAppConfigResponse(response) },
                { errorCode, errorMessage -> view.run {
                    cancelRefreshing()
                    showErrorMessage(errorCode, errorMessage) }})
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse ${menuConfig}!!")

        // An empty menu stops the flow before anything is stored, and the splash stays on screen
        // with a toast.
        if (menuConfig.navigationItems.isEmpty()) {
            view.showToastMessage("Menu config is wrong")
            return
        }

        // Stored before the app config is handled because requestImageDownloading later reads
        // menuConfigStorage.menuConfig for the progress color.
        menuConfigStorage.store(menuConfig)

        with(view) {
            updateColors(menuConfig)

            onAppConfigReceived(response.second)
        }
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        with(view) {
            // A null app config means the app is unknown, so the view closes. An invalid brand or
            // invalid settings only show a toast and stop, and nothing is stored.
            if (appConfig != null) {
                cancelRefreshing()

                if (!appConfig.isBrandValid()) {
                    showToastMessage("The application brand wasn't set up")
                    return
                }

                if (!appConfig.isSettingsValid()) {
                    showToastMessage( "The application settings is invalid")
                    return
                }

                // Must be stored here: attemptImageDownloading and startNextActivity read appBrand
                // and isPrivateApp from storage, not from the response.
                this@SplashPresenter.appConfigStorage.store(appConfig)

                attemptImageDownloading()
            } else {
                showToastMessage("This application doesn't exist")
                closeView()
            }
        }
    }

    /**
     * The main image is checked first, then the watermark. For example, if both are missing:
     * download image, re-enter, image found, download watermark, re-enter, both found, next
     * screen.
     */
    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")

        val appBrand = appConfigStorage.appBrand

        val imageName = appBrand.imageName
        if (!imageName.isNullOrEmpty() && !isLocalImageExist(appBrand.localImagePath(activity))) {
            downloadImage(imageName)
        } else {
            val watermarkName = appBrand.watermark
            if (!watermarkName.isNullOrEmpty() &&
                    !isLocalImageExist(appBrand.localWatermark(activity))) {
                downloadImage(watermarkName)
            } else {
                startNextActivity()
            }
        }
    }

    /**
     * A private app with no stored account goes to login. Every other case goes to the menu.
     */
    private fun startNextActivity() {
        if (appConfigStorage.isPrivateApp && !accountManager.isAccountExist) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    /**
     * A null or empty path counts as missing, so the caller tries to download.
     */
    private fun isLocalImageExist(localPath: String?): Boolean {
        return !localPath.isNullOrEmpty() && File(localPath).exists()
    }

    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <$imageName>")

        // Without storage permission the download is skipped and navigation continues without the
        // image.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")

        with(menuConfigStorage.menuConfig) {
            view.showProgress(parsedColor())
        }

        // On success the body is written to disk under imageName and the check re-runs for the
        // next missing file. On failure the error is shown, but navigation still continues.
        imageDownloaderJob = fileRepository.downloadImage(imageName, coroutineContext,
                { body -> with(view) {
                    cancelRefreshing()
                    this@SplashPresenter.activity.writeResponseBodyToDisk(imageName, body)

                    attemptImageDownloading()
                }},
                { errorCode, errorMessage -> with(view) {
                    cancelRefreshing()

                    showErrorMessage(errorCode, errorMessage)

                    startNextActivity()
                }})
    }

}
