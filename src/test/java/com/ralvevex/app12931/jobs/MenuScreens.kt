/*
 * Base class for the shop and booking tests. Its helpers search both the top activity's window and
 * every showing dialog, so taps and row lookups also reach dialog content. `menu` opens the drawer
 * and then finds the item, scrolling the lists down and then up. `signIn` is built on `menu`,
 * `shown` and `type`.
 */
package com.ralvevex.app12931.jobs

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.tap
import com.ralvevex.app12931.tryTap
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout
import org.robolectric.shadows.ShadowDialog

/** What the shop and booking tests do on screen as a user: the side menu, rows, taps, typing, signing in. */
abstract class MenuScreens : AppTest() {
    protected fun frag() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)
    /**
     * Keeps only dialogs still showing, so dismissed ones are not searched.
     */
    protected fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    /**
     * Includes `v` itself and then its descendants, depth-first.
     */
    protected fun <T> all(v: View, cls: Class<T>): List<T> = (if (cls.isInstance(v)) listOf(cls.cast(v)) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), cls) } else emptyList())
    protected fun openDrawer() {
        val decor = host.top!!.window.decorView
        // Unlike `FeedUi.menu`, the fallback uses `first()`, so a window with neither layout
        // throws here.
        all(decor, SlidingRootNavLayout::class.java).firstOrNull()?.openMenu()
            ?: all(decor, DrawerLayout::class.java).first().openDrawer(GravityCompat.START)
        host.runUntil(500) { false }
    }
    protected fun menu(item: String) {
        openDrawer()
        if (!host.click(item)) {
            val lists = all(host.top!!.window.decorView, androidx.recyclerview.widget.RecyclerView::class.java)
            // First scrolls each list to its end for items below the fold.
            lists.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            host.runUntil(300) { false }
            if (!host.click(item)) {
                // Then back to the top for items above the current scroll position, and retries
                // for up to 5 s.
                lists.forEach { it.scrollToPosition(0) }; host.runUntil(300) { false }
                check(host.runUntil(5_000) { host.click(item) }) { "no $item in ${host.visibleTexts()}" }
            }
        }
    }
    /**
     * The activity window comes first, so `tap` prefers an activity view over a dialog view with
     * the same id.
     */
    protected fun views(): List<View> = listOf(host.top!!.window.decorView) + dialogs().map { it.window!!.decorView }
    /**
     * False when no shown view has the id; otherwise whatever `tryTap` returns.
     */
    protected fun tap(id: Int): Boolean = views().firstNotNullOfOrNull { v -> v.findViewById<View>(id)?.takeIf { it.isShown } }?.tryTap() ?: false
    protected fun row(text: String): Boolean {
        // Needs an exact, shown text match; false when there is none.
        val tv = views().flatMap { all(it, android.widget.TextView::class.java) }.firstOrNull { it.isShown && it.text.toString() == text } ?: return false
        var v: View = tv
        // Climbs to the view directly under a RecyclerView, which is the row's item view. Without
        // a RecyclerView ancestor it climbs to the window's root view.
        while (v.parent is View && v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        // Taps the first view with a click listener, row before children. For example, a clickable
        // row is tapped itself, while a plain row taps its first clickable child.
        return all(v, View::class.java).firstOrNull { it.hasOnClickListeners() }?.tryTap() ?: false
    }
    protected val decor get() = host.top!!.window.decorView
    /**
     * Hidden subtrees are skipped whole, like `FeedUi.shownView` but matched by id.
     */
    protected fun shown(id: Int, root: View = decor): View? = when {
        !root.isShown -> null
        root.id == id -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shown(id, root.getChildAt(it)) }.firstOrNull()
        else -> null
    }
    /**
     * Throws when the field is not shown, because the cast gets null.
     */
    protected fun type(id: Int, text: String) = (shown(id) as android.widget.EditText).setText(text)
    protected fun signIn(email: String = "demo.user@example.com", password: String = "secret1") {
        menu("My account")
        check(host.runUntil { shown(R.id.email_edit) != null || shown(R.id.sign_up_email_edit) != null }) { "no login form: ${host.visibleTexts()}" }
        // The `!!` throws when neither the sign-in email field nor the switch button is shown.
        if (shown(R.id.email_edit) == null) shown(R.id.goToSignInBtn)!!.tap()
        check(host.runUntil { shown(R.id.email_edit) != null })
        type(R.id.email_edit, email); type(R.id.password_edit, password); shown(R.id.login_btn)!!.tap()
        // Sign-in counts as done once the account manager reports an account.
        check(host.runUntil { (host.top as com.ralvevex.app12931.activity.base.BaseActivity).accountManager.isAccountExist() })
        host.runUntil(2_000) { false }
    }
    /**
     * Closes every showing dialog and lets the app run briefly.
     */
    protected fun dismissDialogs() { dialogs().forEach { it.dismiss() }; host.runUntil(300) { false } }
}
