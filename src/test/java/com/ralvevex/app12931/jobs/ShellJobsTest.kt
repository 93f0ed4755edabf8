/*
 * Checks the app's start-up and main shell under Robolectric against the stub server: the first
 * screen, an empty menu, three side-menu styles, a popup set off by a section, the admin back row,
 * the block screen and what happens when a session expires. Each test changes the server's state
 * before the app starts or before it acts, then waits with host.runUntil for the screen it
 * expects. The session tests skip the sign-in UI: they post the password grant with OkHttp and
 * hand the returned tokens and account to the menu activity's own managers, and only then make the
 * server's tokens expire.
 */
package com.ralvevex.app12931.jobs

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.BlockScreenActivity
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.splash.SplashActivity
import com.ralvevex.app12931.fragment.account.MyAccountFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.fragment.shop.category.BaseShopCategoriesFragment
import kotlinx.coroutines.Job
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The launch, the main shell and its popups, the blocked app and the end of a session. */
class ShellJobsTest : AppTest() {

    /**
     * Throws if the top activity is not an AppCompatActivity; otherwise returns the fragment in
     * the content frame, or null.
     */
    private fun content() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)

    @Test
    fun `launch loads the config and menu from the server and opens the first menu item`() {
        launchToMenu()
        assertTrue(content() is BaseNewsFeedFragment)
        assertTrue(host.visibleTexts().contains("Welcome to our app!"))
    }

    @Test
    fun `a menu that the server sends empty keeps the splash with the app's message`() {
        server.state().setEmptyMenu()
        host.launch()
        // Up to ten seconds for the app to report the bad menu in a toast, and it must still be on
        // the splash screen afterwards.
        assertTrue(host.runUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Menu config is wrong" })
        assertTrue(host.top is SplashActivity)
    }

    /**
     * The menu style is set on the server before launch; Shop and Events must show once the menu
     * is open, and Shop must open the shop categories.
     */
    private fun checkShell(menuType: String) {
        server.state().setMenuType(menuType)
        launchToMenu()
        host.openMenu()
        // The result is ignored, because the next line asserts each item separately so a failure
        // names the missing one.
        host.runUntil(5_000) { host.visibleTexts().containsAll(listOf("Shop", "Events")) }
        val texts = host.visibleTexts()
        listOf("Shop", "Events").forEach { assertTrue("$menuType menu lacks $it: $texts", texts.contains(it)) }
        assertTrue(host.click("Shop"))
        assertTrue(host.runUntil(5_000) { content() is BaseShopCategoriesFragment })
    }

    @Test
    fun `the Blueberry side menu opens the item picked`() = checkShell("ESSENTIAL")

    @Test
    fun `the Substance side menu opens the item picked`() = checkShell("SUBSTANCE")

    @Test
    fun `the Violet side menu opens the item picked`() = checkShell("VIOLET_DREAMS")

    @Test
    fun `the server's popup shows when the section of its trigger opens`() {
        launchToMenu()
        // True only while the latest dialog is showing and its own window shows the sale text, so
        // a dialog that is old or closed does not count.
        fun popupShown() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.let { host.visibleTexts(it.window!!.decorView).contains("Summer sale") } == true
        // For 1.5 s after launch no popup may show, because the section that triggers it is not
        // open yet.
        assertFalse(host.runUntil(1_500) { popupShown() })
        assertTrue(host.openMenu())
        assertTrue(host.runUntil { host.click("Shop") })
        assertTrue(host.runUntil(5_000) { popupShown() })
    }

    @Test
    fun `an app id from the admin app adds the back-to-admin row`() {
        // Starts the app with the server's app id as an extra.
        host.launch(Intent().putExtra("APP_ID_EXTRA", server.state().appId()))
        assertTrue(host.runUntil { host.top is com.ralvevex.app12931.activity.menu.MenuActivity })
        // A full second so the menu is built before it is opened.
        host.runUntil(1_000) { false }
        assertTrue(host.openMenu())
        assertTrue(host.visibleTexts().contains(host.app.getString(R.string.BACK_TO_ADMIN)))
    }

    @Test
    fun `a stopped app shows the block screen and nothing passes it`() {
        server.state().setStopped(true)
        host.launch()
        assertTrue(host.runUntil { host.top is BlockScreenActivity })
        // After back is pressed on the block screen, no activity may remain on top.
        host.top!!.onBackPressed()
        host.runUntil(1_000) { false }
        assertNull(host.top)
    }

    /** Signs in as a seed user: the tokens from the server's POST Token, kept by the app's account manager. */
    private fun signIn(): BaseActivity {
        // The app is launched first so that the menu activity and its managers exist to receive
        // the tokens.
        val menu = launchToMenu()
        // The same password grant as in the app's sign-in, plus a role and the server's app id.
        val body = FormBody.Builder().add("username", "demo.user@example.com").add("password", "secret1")
                .add("grant_type", "password").add("role", "1").add("appId", server.state().appId().toString()).build()
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url() + "Token").post(body).build()).execute()
        val json = JSONObject(answer.body()!!.string())
        menu.accountManager.storeToken(json.getString("access_token"), json.getString("refresh_token"))
        // Loads the account with the new tokens and stores it on success; the error callback
        // ignores failures, so the check that follows is what fails the test.
        menu.myAccountRepository.getAccount(Job(), { menu.accountManager.storeAccount(it) }, { _, _ -> })
        check(host.runUntil { menu.accountManager.isAccountExist })
        return menu
    }

    @Test
    fun `a session whose refresh fails signs the user out and opens sign-in`() {
        val menu = signIn()
        // Called with true here and with false in the next test, where the refresh succeeds.
        server.state().expireTokens(true)
        assertTrue(host.openMenu())
        // Chat is opened so that the app goes to the server with the expired session.
        assertTrue(host.runUntil { host.click("Chat") })
        assertTrue(host.runUntil { content() is MyAccountFragment })
        assertFalse(menu.accountManager.isTokenExist)
    }

    @Test
    fun `an expired access token is refreshed and the user stays signed in`() {
        val menu = signIn()
        val oldToken = menu.accountManager.restoreAccessToken()
        server.state().expireTokens(false)
        assertTrue(host.openMenu())
        assertTrue(host.runUntil { host.click("Chat") })
        // Success means the stored access token changes while the account stays and the sign-in
        // screen does not open.
        assertTrue(host.runUntil { menu.accountManager.restoreAccessToken() != oldToken })
        assertTrue(menu.accountManager.isAccountExist)
        assertFalse(content() is MyAccountFragment)
    }
}
