/*
 * MenuActivity is the main screen: it hosts a side menu whose style, a sliding root nav or a
 * drawer layout, is chosen from the stored menu config. onCreate creates the presenter and sets
 * the layout direction. It then hands over to the splash screen if the app config is invalid;
 * otherwise it builds the menu. On first creation it opens the first navigation item, handles a
 * notification intent and checks popup triggers. Between onStart and onStop the activity is
 * registered on EventBus, and the handlers pass chat, login and block events on to the navigation
 * controller and the drawer state.
 */
package com.ralvevex.app12931.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.BlockScreenActivity
import com.ralvevex.app12931.activity.base.BasePresenterActivity
import com.ralvevex.app12931.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app12931.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app12931.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app12931.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app12931.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app12931.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app12931.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app12931.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app12931.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app12931.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app12931.activity.splash.SplashActivity
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app12931.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app12931.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app12931.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app12931.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app12931.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app12931.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.model.settings.menu.MenuType
import com.ralvevex.app12931.push.PushServiceStarter
import com.ralvevex.app12931.service.ChatService
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app12931.util.permission.PermissionHelper
import com.ralvevex.app12931.util.popup.PopupService
import com.ralvevex.app12931.view.dialog.ShareDialogHelper
import com.ralvevex.app12931.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MenuActivity : BasePresenterActivity(), MenuContract.View {

    /**
     * Lazy, so the PopupService is built only when getPopupService is first called.
     */
    private val popupServiceDelegate = lazy { PopupService(this, this) }

    /**
     * Set in initPresenter at the very start of onCreate; getPresenter, onSaveInstanceState and
     * onDestroy depend on it.
     */
    private lateinit var menuPresenter: MenuPresenter
    /**
     * Assigned by whichever menu initializer initDrawer picks; onResume, onNewIntent,
     * onBackPressed, initActionBar and the event handlers all use it.
     */
    override lateinit var navigationController: NavigationControllerImpl
    /**
     * Holds a helper only from requestPermission until the next permission result, then is
     * cleared, so each helper receives one result.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Drawer-specific state returned by the chosen initializer; the event handlers use it to
     * refresh the user profile and the chat badge counter.
     */
    private lateinit var drawerState: BaseNavigationDrawerState

    override fun getPresenter(): BasePresenter {
        return menuPresenter
    }

    override fun getPopupService(): PopupService {
        return popupServiceDelegate.value
    }

    override val activity: AppCompatActivity get() {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)

        // Runs before the config check, so menuPresenter is set even when onCreate returns early
        // and onDestroy later calls it.
        initPresenter()
        initViewDirection()
        // With an invalid config the splash screen takes over and onCreate stops here, so the
        // drawer, task description and push registration are not set up.
        if (handleInvalidAppConfig()) {
            return
        }
        setInputHiddenAdjustPan(this)
        initDrawer()

        // Initial navigation, notification handling and popup triggers run only on first creation,
        // not when the system recreates the activity from saved state.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            // Index 0 of the configured navigation items is the start screen, so at least one item
            // is expected.
            val navigationItems = menuConfigStorage.navigationItems
            val navigationRunnable =
                    navigationController.getDrawerRunnables(navigationItems[0].type, navigationItems[0].itemId, false)
            navigationRunnable.run()

            // The launch intent may carry notification extras, as built by
            // createNotificationExtras; they are handled after the start screen is opened.
            navigationController.handleNotificationIntent(intent)
            getPopupService().checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }
        initTask()
        onRegisterDeviceToken()
    }

    /**
     * Returns true when the caller must stop: the config is invalid, SplashActivity has been
     * started and this activity finished.
     */
    private fun handleInvalidAppConfig(): Boolean {
        if (!appConfigStorage.isValid()) {
            SplashActivity.start(this)
            finish()
            return true
        }
        return false
    }

    /**
     * restoreCart pairs with storeCart in onSaveInstanceState.
     */
    private fun initPresenter() {
        menuPresenter = MenuPresenter(this).apply {
            // The same canChangeAppLocale flag also decides, in initEssentialMenu, whether the
            // sliding menu gravity follows the layout direction.
            if (canChangeAppLocale) {
                setAppLocale(baseContext)
            }
            restoreCart()
        }
    }

    /**
     * Applies only on API 26 and up: the language codes "ar" and "iw" give RTL, and any other
     * language gives LTR.
     */
    private fun initViewDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val layoutDirection = if (Locale.getDefault().language.equals("ar", ignoreCase = true) ||
                    Locale.getDefault().language.equals("iw", ignoreCase = true)) {
                View.LAYOUT_DIRECTION_RTL
            } else {
                View.LAYOUT_DIRECTION_LTR
            }
            window.decorView.layoutDirection = layoutDirection
        }

    }

    /**
     * Each branch assigns both navigationController and drawerState.
     */
    private fun initDrawer() {
        when (menuConfigStorage.menuConfig.menuType) {
            MenuType.ESSENTIAL -> initEssentialMenu()
            MenuType.SUBSTANCE -> initSubstanceMenu()
            MenuType.VIOLET_DREAMS -> initVioletMenu()
        }
    }

    /**
     * Sliding root nav with the blueberry menu layout; the content cannot be clicked while the
     * menu is open. The gravity is set only when the locale may change; otherwise the library
     * default applies.
     */
    private fun initEssentialMenu() {
        val nav = SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
                .apply {
                    if (menuPresenter.canChangeAppLocale) withGravity(getMenuSlidingGravity())
                }.inject()

        // Handed to NavigationControllerImpl as a factory taking a Toolbar, so the action bar
        // controller is created only once a toolbar is supplied, as initActionBar does.
        val actionBarCallback: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController =
                { toolbar, listener -> SlidingActionBarController(
                        activity,
                        findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                        nav,
                        toolbar,
                        menuTemplate,
                        listener) }
        navigationController = NavigationControllerImpl(this, SlidingSideMenu(nav), actionBarCallback)
        drawerState = BlueberryNavigationDrawerInitializer.init(this, findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout), nav)
    }

    /**
     * For example, an RTL configuration gives RIGHT, so the menu slides in from the start edge.
     */
    private fun getMenuSlidingGravity(): SlideGravity {
        return if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            SlideGravity.RIGHT
        } else {
            SlideGravity.LEFT
        }
    }

    /**
     * Substance and Violet build the same drawer-layout action bar controller. They differ only in
     * how drawerState is produced: this one uses a static init that also gets the fragment
     * container.
     */
    private fun initSubstanceMenu() {
        val actionBarCallback: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController =
                { toolbar, listener -> DrawerActionBarController(
                        activity,
                        findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                        toolbar,
                        menuTemplate,
                        listener) }
        navigationController =
                NavigationControllerImpl(this, DrawerSideMenu(findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout)), actionBarCallback)
        drawerState =
                SubstanceNavigationDrawerInitializer.init(this,
                        findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                        findViewById<LinearLayout>(R.id.drawerContainer),
                        findViewById<FrameLayout>(R.id.fragmentContainer))
    }

    /**
     * Drawer-layout menu; the state comes from an initializer instance via prepareState instead of
     * a static init.
     */
    private fun initVioletMenu() {
        val actionBarCallback: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController =
                { toolbar, listener -> DrawerActionBarController(
                        activity,
                        findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                        toolbar,
                        menuTemplate,
                        listener) }
        navigationController =
                NavigationControllerImpl(this, DrawerSideMenu(findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout)), actionBarCallback)
        drawerState = VioletNavigationDrawerInitializer(this,
                findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                findViewById<LinearLayout>(R.id.drawerContainer)).prepareState()
    }

    /**
     * Delegates to navigationController, so this is valid only after initDrawer has run.
     */
    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    /**
     * On API 21 and up, sets the recents entry with a null title and null icon and the brand
     * color.
     */
    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val title = null
            val icon = null
            val color = brandColor
            val taskDescription = ActivityManager.TaskDescription(title, icon, color)
            setTaskDescription(taskDescription)
        }
    }

    /**
     * When the activity already exists, notification intents arrive here and are routed the same
     * way as in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigationController.handleNotificationIntent(intent)
    }

    /**
     * Starts the push service and tries to connect the chat service; called at the end of
     * onCreate.
     */
    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    /**
     * Mirrors onRegisterDeviceToken: the presenter unregisters the token and the chat service
     * disconnects.
     */
    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    /**
     * The cart is stored whenever state is saved, so restoreCart in initPresenter can bring it
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        menuPresenter.storeCart()
    }

    /**
     * The chat connection is retried on every start. Registering here and unregistering in onStop
     * means the subscribers below receive events only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        ChatService.tryConnect(this)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The login dialog, the share dialog and the menu state are rechecked on every resume.
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    /**
     * Acts only when no account remains: chat is disconnected and the navigation controller
     * handles the loss of authorization.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        if (!accountManager.isAccountExist) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    /**
     * Refreshes the chat menu item badge from the stored unread counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.unreadCounter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    /**
     * This screen is finished and replaced by the block screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    /**
     * Profile views are refreshed first. A private app then replaces this screen with its private
     * login activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()
        if (appConfigStorage.isPrivateApp) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    /**
     * Shown only when the app has not been shared yet and the share session interval has expired.
     */
    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        if (!marketingPopupConfig.isShared && marketingPopupConfig.isSessionForShareExpired) {
            val shareConfig = appConfigStorage.appSettings.shareConfig
            ShareDialogHelper(this, marketingPopupConfig, brandColor, shareConfig.app).show()
        }
    }

    /**
     * Hides the soft keyboard so it does not stay open while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard(this)
    }

    /**
     * Pairs with the register call in onStart.
     */
    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    /**
     * The navigation controller gets the back press first; only when it returns false does the
     * default behavior run.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed")
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * The stored helper gets the result once and is then dropped; a result with no pending helper
     * is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    /**
     * The helper is stored before the request so onRequestPermissionsResult can deliver the result
     * to it.
     */
    override fun requestPermission(permissionHelper: PermissionHelper) {
        this.permissionHelper = permissionHelper
        this.permissionHelper?.attemptRequestPermissions(this)
    }

    companion object {

        /**
         * Opens the menu screen with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, MenuActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Forwards to NavigationControllerImpl, which builds the extras that
         * handleNotificationIntent later reads.
         */
        fun createNotificationExtras(type: Int, data: String?, extra: String?): Bundle  = NavigationControllerImpl.createNotificationExtras(type, data, extra)
    }
}
