/*
 * Exercises accounts and device messaging end to end: push messages handed to the real
 * notification service, token registration, location updates, private-app login, sign-in, sign-up,
 * password reset, the login popup, social sign-in through a web page, and logout. Each test
 * reaches its screen through the side menu or by launching a private app, fills fields found by id
 * among the shown views, and taps buttons the same way. Outcomes are read from the account manager
 * of the top activity, the latest toast, posted notifications and the stub server's state. Because
 * the getters look up host.top at every access, they keep working after a rotation or a change of
 * screen.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.privateapp.BasePrivateLoginActivity
import com.ralvevex.app12931.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.push.fcm.FirebaseNotificationService
import com.ralvevex.app12931.stubserver.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Pushes, location, private login, sign-in/up, reset, popup, social sign-in, logout. */
class AccountJobsTest : AppTest() {

    /**
     * These getters are evaluated on each read, so they always follow the activity now on top,
     * such as the new instance after a rotation.
     */
    private val decor get() = host.top!!.window.decorView
    private val account get() = (host.top as BaseActivity).accountManager
    private val content get() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)

    /** The first shown view with [id] under [root]. */
    private fun shown(id: Int, root: View = decor): View? = when {
        !root.isShown -> null
        root.id == id -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shown(id, root.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Throws when no shown view has the id, which makes a missing field fail the test at once.
     */
    private fun type(id: Int, text: String, root: View = decor) = (shown(id, root) as EditText).setText(text)

    /**
     * The test fails if there is no shown view with the id or if tap reports that the view could
     * not be tapped.
     */
    private fun tap(id: Int, root: View = decor) = check(shown(id, root)!!.tap())

    /**
     * Null until a toast has shown since the test started or since the last ShadowToast.reset().
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Unlike shown, this collects hidden views too, since the side menu's layout and lists must be
     * found while closed.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Opens the side menu and taps its item [name], scrolling the menu list when the item is below. */
    private fun menu(name: String) {
        // The side menu is opened on its layout directly; when no such layout exists, nothing is
        // opened and the click below decides.
        all(decor).filterIsInstance<com.yarolegovich.slidingrootnav.SlidingRootNavLayout>().firstOrNull()?.openMenu()
        host.runUntil(500) { false }
        if (!host.click(name)) {
            // Each list is scrolled to its last item so that an item below the fold gets bound,
            // and then the click is retried for up to 5 seconds.
            all(decor).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            host.runUntil(300) { false }
            check(host.runUntil(5_000) { host.click(name) }) { "no $name in ${host.visibleTexts()}" }
        }
    }

    /** From the menu: My account, then the sign-in form (past the sign-up form it may open on). */
    private fun openSignIn() {
        launchToMenu()
        menu("My account")
        toSignInForm()
    }

    /** On My account: the sign-in form, past the sign-up form it may open on. */
    private fun toSignInForm() {
        // My account may open on either the sign-in or the sign-up form, so either email field
        // counts as loaded.
        check(host.runUntil { shown(R.id.email_edit) != null || shown(R.id.sign_up_email_edit) != null }) { "no login form: ${host.visibleTexts()}" }
        if (shown(R.id.email_edit) == null) tap(R.id.goToSignInBtn)
        check(host.runUntil { shown(R.id.email_edit) != null }) { "no sign-in form: ${host.visibleTexts()}" }
    }

    private fun signIn(email: String = "demo.user@example.com", password: String = "secret1") {
        openSignIn()
        type(R.id.email_edit, email)
        type(R.id.password_edit, password)
        tap(R.id.login_btn)
        check(host.runUntil { account.isAccountExist }) { "not signed in: ${host.visibleTexts()} toast ${toast()}" }
        // Lets work that follows the sign-in settle before the test goes on.
        host.runUntil(2_000) { false }
    }

    private val notifications get() = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * The stub server keeps registered tokens in a private field, read here by reflection; the
     * tokens are the map's values.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deviceTokens() = State::class.java.getDeclaredField("deviceTokens").apply { isAccessible = true }
        .get(server.state()) as Map<String, String>

    @Test
    fun pushNotificationsAreShownAndTheSecondTapOpensItsScreen() {
        signIn()
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("type" to "7", "alert" to "New post in the feed", "id" to "9")))
        service.onMessageReceived(RemoteMessage(mapOf("type" to "1", "alert" to "Your order is on its way", "id" to "5")))
        // The test expects each notification to be posted under the number given in the message's
        // type, so type 7 is looked up as notification 7.
        assertEquals("New post in the feed", notifications.getNotification(7)?.text())
        val shown = notifications.getNotification(1)
        assertEquals("Your order is on its way", shown?.text())
        // Sending the content intent stands for the user tapping the notification; the type 1
        // notification must bring up the profile fragment.
        shown!!.contentIntent.send()
        assertTrue(host.runUntil { content is BaseMyProfileFragment })
    }

    @Test
    fun newTokenIsRegisteredWithTheServer() {
        launchToMenu()
        // Runs without a signed-in user, so registration must not depend on an account.
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("fcm-token-1")
        assertTrue(host.runUntil { deviceTokens().containsValue("fcm-token-1") })
    }

    @Test
    fun deviceLocationReachesTheServer() {
        val locations = host.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is turned on before launch, and simulateLocation then delivers the fix
        // to the listeners the app has registered.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        launchToMenu()
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52; longitude = 13.405; time = System.currentTimeMillis()
        })
        assertTrue(host.runUntil { server.state().seed.has("lastLocation") })
        val sent = server.state().seed["lastLocation"].asJsonObject
        // The tolerance covers the round trip of the coordinates through JSON.
        assertEquals(52.52, sent["latitude"].asDouble, 1e-6)
        assertEquals(13.405, sent["longitude"].asDouble, 1e-6)
    }

    @Test
    fun privateAppAsksForLoginAndOpensTheMenuAfterIt() {
        // The flag is set before launch, so the app opens its private login screen instead of the
        // menu.
        server.state().setPrivateApp(true)
        host.launch()
        check(host.runUntil { host.top is BasePrivateLoginActivity }) { "no private login: ${host.visibleTexts()}" }
        type(R.id.email_edit, "anna@example.com")
        type(R.id.password_edit, "wrong1")
        tap(R.id.is_main_button_loading)
        assertTrue(host.runUntil { toast() != null })
        // A wrong password gives a toast and leaves the user on the private login screen.
        assertTrue(host.top is BasePrivateLoginActivity)
        type(R.id.password_edit, "secret2")
        tap(R.id.is_main_button_loading)
        assertTrue(host.runUntil { host.top is MenuActivity })
        // restoreAccount reads the account the app stored after a successful login.
        assertEquals("anna@example.com", account.restoreAccount()?.email)
    }

    @Test
    fun logOutOfPrivateAppReturnsToItsLogin() {
        server.state().setPrivateApp(true)
        host.launch()
        check(host.runUntil { host.top is BasePrivateLoginActivity })
        type(R.id.email_edit, "demo.user@example.com")
        type(R.id.password_edit, "secret1")
        tap(R.id.is_main_button_loading)
        check(host.runUntil { host.top is MenuActivity })
        // Lets the menu screen settle before the side menu is opened.
        host.runUntil(2_000) { false }
        host.openMenu()
        check(host.runUntil { host.click("Log out") }) { "no log out: ${host.visibleTexts()}" }
        assertTrue(host.runUntil { host.top is BasePrivateLoginActivity })
    }

    @Test
    fun signInChecksThePassword() {
        openSignIn()
        type(R.id.email_edit, "demo.user@example.com")
        type(R.id.password_edit, "wrong1")
        tap(R.id.login_btn)
        assertTrue(host.runUntil { toast() != null })
        // A wrong password leaves no account behind and shows this exact message.
        assertEquals("Wrong email or password", toast())
        assertFalse(account.isAccountExist)
        type(R.id.password_edit, "secret1")
        tap(R.id.login_btn)
        assertTrue(host.runUntil { account.isAccountExist })
        assertEquals("Demo", account.restoreAccount()?.firstName)
    }

    @Test
    fun signInFormWorksAfterTheScreenTurns() {
        openSignIn()
        // Rotation recreates the activity, so the form is found again and may be back on sign-up.
        host.rotate()
        toSignInForm()
        type(R.id.email_edit, "demo.user@example.com")
        type(R.id.password_edit, "secret1")
        tap(R.id.login_btn)
        assertTrue(host.runUntil { account.isAccountExist })
    }

    @Test
    fun signUpCreatesAnAccountButNotTwice() {
        openSignIn()
        tap(R.id.goToSignUpBtn)
        check(host.runUntil { shown(R.id.sign_up_email_edit) != null })
        type(R.id.sign_up_email_edit, "anna@example.com")
        type(R.id.sign_up_password_edit, "secret9")
        type(R.id.confirm_password_edit, "secret9")
        tap(R.id.sign_up_btn)
        assertTrue(host.runUntil { toast() != null })
        assertFalse(account.isAccountExist)
        // Only the email changes; the password fields keep the values typed before.
        type(R.id.sign_up_email_edit, "new.user@example.com")
        tap(R.id.sign_up_btn)
        assertTrue(host.runUntil { account.isAccountExist })
        assertEquals("new.user@example.com", account.restoreAccount()?.email)
        // The new user must also appear in the stub server's users list, not only in the app's
        // stored account.
        assertTrue(server.state().seed["users"].asJsonArray.any { it.asJsonObject["email"].asString == "new.user@example.com" })
    }

    @Test
    fun resetPasswordOnlyForAKnownEmail() {
        openSignIn()
        tap(R.id.forgot_password_tv)
        check(host.runUntil { shown(R.id.emailEdit) != null })
        type(R.id.emailEdit, "nobody@example.com")
        tap(R.id.forgotPasswordButton)
        assertTrue(host.runUntil { toast() != null })
        assertTrue(shown(R.id.emailEdit) != null)
        // Without the reset, the wait below could match the earlier toast instead of the new one.
        ShadowToast.reset()
        type(R.id.emailEdit, "anna@example.com")
        tap(R.id.forgotPasswordButton)
        assertTrue(host.runUntil { toast() == host.app.getString(R.string.WE_SEND_YOU_NEW_PASSWORD) })
        // A successful reset returns to the sign-in form.
        assertTrue(host.runUntil { shown(R.id.email_edit) != null })
    }

    @Test
    fun loginPopupSignsIn() {
        // isAuthPopupEnable in the server's app config makes the app offer its login popup; the
        // wait below allows up to 60 seconds of app time for it.
        server.state().seedPart("appConfig").addProperty("isAuthPopupEnable", true)
        launchToMenu()
        val fm = (host.top as AppCompatActivity).supportFragmentManager
        check(host.runUntil(60_000) { fm.findFragmentByTag(BaseLoginDialogFragment.TAG) != null }) { "no login popup" }
        // The popup's views live in the dialog's own window, so its decor view is the root of the
        // later searches.
        val root = (fm.findFragmentByTag(BaseLoginDialogFragment.TAG) as DialogFragment).dialog!!.window!!.decorView
        // The popup's controls carry other ids than the sign-in screen's, such as
        // go_to_sign_in_btn and login_button.
        if (shown(R.id.email_edit, root) == null) tap(R.id.go_to_sign_in_btn, root)
        check(host.runUntil { shown(R.id.email_edit, root) != null }) { "no sign-in in the popup: ${host.visibleTexts(root)}" }
        type(R.id.email_edit, "anna@example.com", root)
        type(R.id.password_edit, "secret2", root)
        tap(R.id.login_button, root)
        assertTrue(host.runUntil { account.isAccountExist })
        assertEquals("anna@example.com", account.restoreAccount()?.email)
        assertTrue(host.runUntil { fm.findFragmentByTag(BaseLoginDialogFragment.TAG) == null })
    }

    @Test
    fun socialSignInTakesTheTokensFromTheRedirect() {
        openSignIn()
        val types = shown(R.id.rv_login_types) as androidx.recyclerview.widget.RecyclerView
        // The test expects two login types and taps the one at index 1, then confirms the dialog
        // that the tap opens.
        check(host.runUntil { types.childCount == 2 }) { "login types: ${types.childCount}" }
        types.getChildAt(1).findViewById<View>(R.id.socialLoginIv).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        check(host.runUntil { (shown(R.id.webView) as WebView?)?.let { shadowOf(it).lastLoadedUrl } != null }) { "no web page: ${host.visibleTexts()}" }
        val web = shown(R.id.webView) as WebView
        // The browser's part: open the page and follow its redirect.
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = page.getHeaderField("Location")
        assertNotNull(redirect)
        // The redirect goes to the WebView's client; a false result means the WebView would load
        // the page itself, so the page-finished call is sent after the sign-in checks.
        val loads = !shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)
        assertTrue(host.runUntil { account.isAccountExist })
        assertEquals("demo.user@example.com", account.restoreAccount()?.email)
        host.runUntil(1_000) { false }
        if (loads) shadowOf(web).webViewClient.onPageFinished(web, redirect) // the redirect's page finishes loading later
    }

    @Test
    fun logOutUnregistersTheDeviceAndClearsTheAccount() {
        signIn()
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("fcm-token-2")
        check(host.runUntil { deviceTokens().containsValue("fcm-token-2") })
        menu("Log out")
        assertTrue(host.runUntil { !account.isAccountExist })
        // Logging out must also remove the device's token from the server, and the menu must no
        // longer offer Log out.
        assertTrue(host.runUntil { !deviceTokens().containsValue("fcm-token-2") })
        assertFalse(host.visibleTexts().contains("Log out"))
    }
}
