/*
 * Helpers for Robolectric UI tests that drive the app the way a user would: they find the fragment
 * in the content container, wait for a screen, open the side menu, sign in and catch activities
 * the app starts. Every helper that takes an AppTest works through its host and reads the host's
 * top activity, so results follow whichever activity is in front. `await` builds on `screen`, and
 * `signIn` builds on `menu`, `shown` and `view`. `startedIntent` steps the main looper itself
 * instead of going through the host.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.FullscreenImageActivity
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.fragment.account.MyAccountFragment
import com.ralvevex.app12931.fragment.comments.BaseCommentsFragment
import com.ralvevex.app12931.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app12931.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app12931.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app12931.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.stubserver.State
import com.ralvevex.app12931.view.feed.BaseFeedView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

internal object FeedUi {
    /**
     * Yields null when the top activity is not an AppCompatActivity or when nothing sits in
     * flContent.
     */
    fun screen(t: AppTest): Fragment? =
        (t.host.top as? AppCompatActivity)?.supportFragmentManager?.findFragmentById(R.id.flContent)

    fun <T> await(t: AppTest, type: Class<T>): T {
        // `isInstance` is false for null, so the `!!` is reached only when a fragment is present.
        // On timeout the failure lists the visible texts, which shows the screen that was up
        // instead.
        check(t.host.runUntil { type.isInstance(screen(t)) && screen(t)!!.isResumed }) { "no ${type.simpleName}; the app shows ${t.host.visibleTexts()}" }
        // The condition is never met, so this call only lets the new screen run for 500 ms before
        // it is handed back.
        t.host.runUntil(500) { false }
        @Suppress("UNCHECKED_CAST") return screen(t) as T
    }

    /**
     * Throws with the visible texts instead of returning null, so a missing id fails right at the
     * lookup.
     */
    fun view(t: AppTest, id: Int): View = t.host.top!!.findViewById<View>(id) ?: error("no view $id; the app shows ${t.host.visibleTexts()}")

    /**
     * Depth-first list of the view and all its descendants, each parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Opens the side menu and taps its item [name], scrolling the menu list when the item is below. */
    fun menu(t: AppTest, name: String) {
        val decor = t.host.top!!.window.decorView
        // `openMenu()` yields Unit when a SlidingRootNavLayout exists, so the DrawerLayout
        // fallback runs only when there is none. If neither exists, nothing opens and no error is
        // raised here.
        all(decor).filterIsInstance<com.yarolegovich.slidingrootnav.SlidingRootNavLayout>().firstOrNull()?.openMenu()
            ?: all(decor).filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().firstOrNull()?.openDrawer(androidx.core.view.GravityCompat.START)
        t.host.runUntil(500) { false }
        // First tries the item as it is already laid out.
        if (!t.host.click(name)) {
            // Scrolls every RecyclerView in the window to its last item, to reach menu items below
            // the fold. The `!!` requires each list to have an adapter.
            all(decor).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            t.host.runUntil(300) { false }
            check(t.host.runUntil(5_000) { t.host.click(name) }) { "no $name in ${t.host.visibleTexts()}" }
        }
    }

    /**
     * Null when the view is absent or not shown; `isShown` is also false when an ancestor is
     * hidden.
     */
    private fun shown(t: AppTest, id: Int) = t.host.top!!.findViewById<View>(id)?.takeIf { it.isShown }

    /** Signs in through the side menu's account screen, as a user does. */
    fun signIn(t: AppTest, email: String = "demo.user@example.com", password: String = "secret1", fromMenu: Boolean = true) {
        if (fromMenu) menu(t, "My account")
        // The account screen may open on either the sign-in form or the sign-up form.
        check(t.host.runUntil { shown(t, R.id.email_edit) != null || shown(t, R.id.sign_up_email_edit) != null }) { "no login form; ${t.host.visibleTexts()}" }
        // Switches to the sign-in form only when its email field is missing. If the switch button
        // is also missing, the next check times out.
        shown(t, R.id.goToSignInBtn)?.takeIf { shown(t, R.id.email_edit) == null }?.tap()
        check(t.host.runUntil { shown(t, R.id.email_edit) != null }) { "no sign-in form; ${t.host.visibleTexts()}" }
        (view(t, R.id.email_edit) as EditText).setText(email)
        (view(t, R.id.password_edit) as EditText).setText(password)
        view(t, R.id.login_btn).tap()
        // Sign-in counts as done once MenuActivity reports a user id; the cast throws if another
        // activity is on top.
        check(t.host.runUntil { (t.host.top as MenuActivity).loggedUserId != null }) { "not signed in; ${t.host.visibleTexts()}" }
        t.host.runUntil(3_000) { false }
    }

    /** Runs the app (without handing started activities to the host) until the app starts one. */
    fun startedIntent(t: AppTest, timeoutMs: Long = 15_000): Intent? {
        // The deadline is wall-clock time, and each pass also sleeps for real.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 50 ms of Robolectric time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Peeks first so the queue is read only when an activity was started;
            // `nextStartedActivity` then takes that same intent.
            shadowOf(t.host.app).peekNextStartedActivity()?.let { return shadowOf(t.host.app).nextStartedActivity }
            Thread.sleep(20)
        }
        // Null when no activity was started before the deadline.
        return null
    }

    /**
     * Depth-first search that returns the first shown view matching `match`. A hidden view's whole
     * subtree is skipped, even if a child would match.
     */
    fun shownView(root: View, match: (View) -> Boolean): View? = when {
        !root.isShown -> null
        match(root) -> root
        root is android.view.ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shownView(root.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}
