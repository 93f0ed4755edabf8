/*
 * Runs the launch screen: it picks the app id and splash artwork from the launching intent, asks
 * the presenter for the app config, and lets the user retry that request by pulling to refresh.
 * The presenter answers through the View callbacks, which show progress, messages and colours or
 * move on to the menu or the private login screen. Both navigation paths wait until the splash has
 * been visible for at least SPLASH_DURATION_MIN_MS, measured from the last onResume. The activity
 * is registered on the default EventBus only between onStart and onStop, so block-screen events
 * are handled only while it is started.
 */
package com.ralvevex.app12931.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import androidx.annotation.StringRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.UserLocationService
import com.ralvevex.app12931.activity.BlockScreenActivity
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app12931.model.settings.menu.MenuConfig
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {

    /**
     * Falls back to 12931 when the intent has no id, and is sent again on every refresh.
     */
    private var localAppId: Int = 0
    /**
     * Wall-clock time of the last onResume, which the two navigation methods compare against.
     */
    private var viewShownTime: Long = 0

    private lateinit var presenter: SplashContract.Presenter

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // Below KITKAT the activity finishes and kills its own process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            finish()
            Process.killProcess(Process.myPid())
        }
        setContentView(R.layout.activity_splash)
        // Must come before initAppId, which calls storeAppId on the presenter.
        presenter = SplashPresenter(this)

        val intent = intent
        initAppId(intent)
        initSplash(intent)

        // Runs after initAppId, so the request uses the id from the intent or the 12931 default.
        presenter.attemptRequestAppConfig(this, localAppId)

        // Registers this activity as the refresh listener, so a pull gesture ends up in onRefresh.
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    private fun initAppId(intent: Intent) {
        if (intent.hasExtra(APP_ID_EXTRA)) {
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 12931)
            // Only an id passed in the intent is stored; the default is never handed to
            // storeAppId.
            presenter.storeAppId(localAppId)
        } else {
            localAppId = 12931
        }
    }

    // Splash image wins over the logo; without either the bundled splash drawable is shown
    private fun initSplash(intent: Intent) {
        val logoImage = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashImage = intent.getStringExtra(SPLASH_NAME_EXTRA)
        if (!splashImage.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(splashImageView, splashImage, R.drawable.image_placeholder_transparent)
        } else if (!logoImage.isNullOrEmpty()) {
            logoImageView.visibility = View.VISIBLE
            imageDownloader.downloadArtyGeekImage(logoImageView, logoImage, R.drawable.image_placeholder_transparent)
        } else {
            splashImageView.setImageResource(R.drawable.splash)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Paired with the unregister call in onStop, so there is one registration per start/stop
        // cycle.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so coming back from the background restarts the minimum display
        // time.
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so it does not stay spinning while the screen is paused.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Finishes first so the splash is not left under the block screen in the back stack.
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        with (progressBar) {
            setVisible(true)
            setColor(progressColor)
        }
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        // The refresh spinner uses brandColor.
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        val userLocationIntent = Intent(this, UserLocationService::class.java)
        startService(userLocationIntent)
    }

    // Keeps the splash on screen for at least SPLASH_DURATION_MIN_MS before moving on
    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // For example, if this is called 300 ms after onResume, navigation is posted with a 700 ms
        // delay; at 1500 ms it happens at once. The no-argument Handler posts to the calling
        // thread's Looper.
        val interval = System.currentTimeMillis() - viewShownTime
        if (interval < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                MenuActivity.start(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - interval)
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        // Same timing rule as startMenuActivity, but the private login screen is opened instead.
        val interval = System.currentTimeMillis() - viewShownTime
        if (interval < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                    privateLoginTemplate.startPrivateLoginActivity(this)
                    finish()
                }, SPLASH_DURATION_MIN_MS - interval)
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    companion object {
        /**
         * 1000 ms.
         */
        private const val SPLASH_DURATION_MIN_MS = 1 * 1000
        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"

        /**
         * Starts without extras, so the 12931 default id and the bundled splash drawable are used.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Writes the extras that initAppId and initSplash read back. If splashImageName is
         * non-empty it takes precedence over the logo.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(APP_ID_EXTRA, appId)
            intent.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            intent.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(intent)
        }
    }
}
