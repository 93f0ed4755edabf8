package com.ralvevex.app12931.jobs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app12931.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app12931.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app12931.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app12931.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app12931.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app12931.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app12931.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app12931.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.stubserver.State
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset

/** Jobs 51-60: my profile and its tabs, edit profile, settings, another user's profile, the name popup, rate and share. */
class ProfileJobsTest : AppTest() {

    override fun seed(state: State) {
        // A post of the demo user, for the my-posts job.
        val own = JsonObject()
        own.addProperty("id", 4)
        own.addProperty("ownerId", 1)
        own.addProperty("description", "My old post")
        own.addProperty("createdOn", System.currentTimeMillis() - 3_600_000)
        own.addProperty("isFixed", false)
        listOf("attachments", "likes", "comments").forEach { own.add(it, JsonArray()) }
        state.seed.getAsJsonArray("feed").add(own)
    }

    // ---- how a user gets around ----

    private val decor get() = host.top!!.window.decorView
    private val content: Fragment? get() = (host.top as? AppCompatActivity)?.supportFragmentManager?.findFragmentById(R.id.flContent)
    private val account get() = (host.top as BaseActivity).accountManager

    private fun shown(root: View = decor, match: (View) -> Boolean): View? = when {
        !root.isShown -> null
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shown(root.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    private fun shownId(id: Int, root: View = decor) = shown(root) { it.id == id }

    private fun type(id: Int, text: String) = (shownId(id) as EditText).setText(text)

    private fun tap(id: Int) = check(shownId(id)?.performClick() == true) { "no view $id to tap; the app shows ${host.visibleTexts()}" }

    private fun await(what: String, done: () -> Boolean) = check(host.runUntil(done = done)) { "no $what; the app shows ${host.visibleTexts()}" }

    /** Opens a side-menu item: the menu shows after a tap on the toolbar's menu button. */
    private fun menu(item: String) {
        if (host.click(item)) return
        val toolbar = shown { it is Toolbar } as Toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        host.runUntil(500) { false }
        // The drawer's list lays out only the rows that fit: scroll it to the end for the last ones.
        if (host.click(item)) return
        generateSequence(listOf(decor)) { vs -> vs.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { rv -> rv.adapter?.let { rv.scrollToPosition(it.itemCount - 1) } }
        await("menu item $item") { host.click(item) }
    }

    private fun signIn(email: String = "demo.user@example.com", password: String = "secret1") {
        menu("My account")
        await("login form") { shownId(R.id.email_edit) != null || shownId(R.id.sign_up_email_edit) != null }
        if (shownId(R.id.email_edit) == null) tap(R.id.goToSignInBtn)
        await("sign-in form") { shownId(R.id.email_edit) != null }
        type(R.id.email_edit, email)
        type(R.id.password_edit, password)
        tap(R.id.login_btn)
        await("account after sign-in") { account.isAccountExist }
        host.runUntil(2_000) { false }
    }

    private fun openProfile(fullName: String = "Demo User") {
        menu("My account")
        await("profile of $fullName") { content is BaseMyProfileFragment && fullName in host.visibleTexts() }
        host.runUntil(1_000) { false }
    }

    /** The button of the dialog on top (AlertDialog of either kind). */
    private fun dialogButton(which: Int): View = when (val d: Dialog = ShadowDialog.getLatestDialog()) {
        is AlertDialog -> d.getButton(which)
        is android.app.AlertDialog -> d.getButton(which)
        else -> error("no alert dialog: $d")
    }

    private fun post(id: Int) = server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    // ---- job 52 ----

    @Test
    fun myPosts_deleteAPostOnTheServerAndFromTheList() {
        launchToMenu()
        signIn()
        openProfile()
        val card = shown { it is TextView && it.text.toString() == "My old post" }!!
        var v: View = card
        while (v.findViewById<View>(R.id.menu_button) == null) v = v.parent as View
        v.findViewById<View>(R.id.menu_button).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_item_delete))
        host.runUntil(500) { false }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(host.runUntil { post(4) == null })
        assertTrue(host.runUntil { "My old post" !in host.visibleTexts() })
    }

    // ---- job 60 ----

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(host.app)

    @Test
    fun rateDialog_comesAfterEnoughPostsAndOpensTheStore() {
        prefs.edit().putInt("com.ralvevex.app12931::MARKETING_TILL_RATE_COUNTER_PREF", 4).commit()
        launchToMenu()
        signIn()
        tap(R.id.newPostButton)
        await("new post") { shownId(R.id.commentText) != null }
        type(R.id.commentText, "Fifth post")
        tap(R.id.sendImage)
        await("rate dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val started = FeedUi.startedIntent(this)!!
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString!!.endsWith("id=" + host.app.packageName))
        assertTrue(prefs.getBoolean("com.ralvevex.app12931::MARKETING_RATED_PREF", false))
    }

    @Test
    fun shareDialog_comesAfterAnHourInTheAppAndSharesTheAppLink() {
        prefs.edit().putLong("com.ralvevex.app12931::MARKETING_TILL_SHARE_DURATION_PREF", 3_600_000L).commit()
        launchToMenu()
        await("share dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val chooser = FeedUi.startedIntent(this)!!
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://share.example/app/12931", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(prefs.getBoolean("com.ralvevex.app12931::MARKETING_SHARED_PREF", false))
    }
}
