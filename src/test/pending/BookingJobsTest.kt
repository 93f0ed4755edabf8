package com.ralvevex.app12931.jobs

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Booking jobs 28-31: category and service, extra services, staff and time, confirmation. */
class BookingJobsTest : AppTest() {
    private fun frag() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    private fun <T> all(v: View, cls: Class<T>): List<T> = (if (cls.isInstance(v)) listOf(cls.cast(v)) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), cls) } else emptyList())
    private fun openDrawer() {
        val decor = host.top!!.window.decorView
        all(decor, SlidingRootNavLayout::class.java).firstOrNull()?.openMenu()
            ?: all(decor, DrawerLayout::class.java).first().openDrawer(GravityCompat.START)
        host.runUntil(500) { false }
    }
    private fun menu(item: String) {
        openDrawer()
        if (!host.click(item)) {
            all(host.top!!.window.decorView, androidx.recyclerview.widget.RecyclerView::class.java).forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            host.runUntil(300) { false }
            check(host.click(item)) { "no $item in ${host.visibleTexts()}" }
        }
    }
    private fun views(): List<View> = listOf(host.top!!.window.decorView) + dialogs().map { it.window!!.decorView }
    private fun tap(id: Int): Boolean = views().firstNotNullOfOrNull { v -> v.findViewById<View>(id)?.takeIf { it.isShown } }?.performClick() ?: false
    private fun row(text: String): Boolean {
        val tv = views().flatMap { all(it, android.widget.TextView::class.java) }.firstOrNull { it.isShown && it.text.toString() == text } ?: return false
        var v: View = tv
        while (v.parent is View && v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        return all(v, View::class.java).firstOrNull { it.hasOnClickListeners() }?.performClick() ?: false
    }
    private val decor get() = host.top!!.window.decorView
    private fun shown(id: Int, root: View = decor): View? = when {
        !root.isShown -> null
        root.id == id -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shown(id, root.getChildAt(it)) }.firstOrNull()
        else -> null
    }
    private fun type(id: Int, text: String) = (shown(id) as android.widget.EditText).setText(text)
    private fun signIn() {
        menu("My account")
        check(host.runUntil { shown(R.id.email_edit) != null || shown(R.id.sign_up_email_edit) != null }) { "no login form: ${host.visibleTexts()}" }
        if (shown(R.id.email_edit) == null) shown(R.id.goToSignInBtn)!!.performClick()
        check(host.runUntil { shown(R.id.email_edit) != null })
        type(R.id.email_edit, "demo.user@example.com"); type(R.id.password_edit, "secret1"); shown(R.id.login_btn)!!.performClick()
        check(host.runUntil { (host.top as com.ralvevex.app12931.activity.base.BaseActivity).accountManager.isAccountExist() })
        host.runUntil(2_000) { false }
    }
    private fun dismissDialogs() { dialogs().forEach { it.dismiss() }; host.runUntil(300) { false } }

    private fun openServices(category: String) {
        launchToMenu(); signIn()
        menu("Booking"); check(host.runUntil { host.visibleTexts().contains(category) }); dismissDialogs()
        check(row(category))
        check(host.runUntil { frag() is com.ralvevex.app12931.fragment.booking.services.BaseBookingServicesFragment && host.visibleTexts().size > 1 })
    }

    @Test
    fun `a booking category lists its services with duration and price`() {
        openServices("Hair")
        val texts = host.visibleTexts()
        listOf("Haircut", "30 min/$25.00", "Beard trim", "15 min/$10.00").forEach { assertTrue("$it not in $texts", texts.contains(it)) }
        assertTrue("Massage" !in texts)
    }
}
