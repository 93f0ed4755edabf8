/*
 * Drives the app under Robolectric the way a user would, through the signed-in profile and its
 * history tabs, profile editing, settings, another user's profile and the rate and share prompts,
 * then checks both the screen and the stub server's state. A test first prepares the server,
 * either through seed or through HTTP calls made as a second client. It then calls launchToMenu,
 * signIn and openProfile in that order, because each helper waits for the screen that the next one
 * starts from. UI lookups walk only shown views, starting from the top activity's decor view. All
 * waiting goes through host.runUntil, so posted work and network answers can land. Server-side
 * checks read the stub's State by reflection, so they see what the app actually sent.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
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
import com.ralvevex.app12931.stubserver.State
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

/** My profile and its tabs, edit profile, settings, another user's profile, rate and share. */
class ProfileJobsTest : AppTest() {

    /**
     * Adds one post owned by user id 1 to the seeded feed before the app starts; the delete test
     * later looks it up by its id 4 through post, and the first profile test expects its
     * description on the first tab.
     */
    override fun seed(state: State) {
        // A post of the demo user, for the my-posts job.
        val own = JsonObject()
        own.addProperty("id", 4)
        own.addProperty("ownerId", 1)
        own.addProperty("description", "My old post")
        // Dated one hour (3,600,000 ms) before the moment the test runs, so the timestamp is
        // always in the past.
        own.addProperty("createdOn", System.currentTimeMillis() - 3_600_000)
        own.addProperty("isFixed", false)
        // The three list fields are present but empty, so the post has no attachments, likes or
        // comments.
        listOf("attachments", "likes", "comments").forEach { own.add(it, JsonArray()) }
        state.seed.getAsJsonArray("feed").add(own)
    }

    // ---- how a user gets around ----

    private val decor get() = host.top!!.window.decorView
    /**
     * The fragment in the main content frame, or null when the top activity is not an
     * AppCompatActivity or holds nothing there; most waits check its type to tell which screen is
     * open.
     */
    private val content: Fragment? get() = (host.top as? AppCompatActivity)?.supportFragmentManager?.findFragmentById(R.id.flContent)
    /**
     * The cast is unchecked, so reading this throws ClassCastException unless the top activity is
     * a BaseActivity.
     */
    private val account get() = (host.top as BaseActivity).accountManager

    /**
     * Depth-first search for the first view that is shown and matches; a view that is not shown is
     * dropped together with its whole subtree, because the search does not go below it.
     */
    private fun shown(root: View = decor, match: (View) -> Boolean): View? = when {
        !root.isShown -> null
        match(root) -> root
        // Children are searched lazily in index order, so the search stops at the first match in
        // tree order.
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shown(root.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    /**
     * Matches by id, so when several shown views share an id, such as rows of a list, the first in
     * tree order wins.
     */
    private fun shownId(id: Int, root: View = decor) = shown(root) { it.id == id }

    /**
     * Throws instead of reporting through check when no shown view has the id or that view is not
     * an EditText.
     */
    private fun type(id: Int, text: String) = (shownId(id) as EditText).setText(text)

    /**
     * Fails the test, with the visible texts in the message, when the view is missing or its tap
     * returns anything but true, so a wrong screen is easy to spot.
     */
    private fun tap(id: Int) = check(shownId(id)?.tap() == true) { "no view $id to tap; the app shows ${host.visibleTexts()}" }

    /**
     * A false result from runUntil means the time ran out before done held, and the test then
     * fails with what the app shows at that moment.
     */
    private fun await(what: String, done: () -> Boolean) = check(host.runUntil(done = done)) { "no $what; the app shows ${host.visibleTexts()}" }

    /**
     * Null until some toast has shown; tests reset ShadowToast first where an earlier toast could
     * give a false match.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Opens a side-menu item: the menu shows after a tap on the toolbar's menu button. */
    private fun menu(item: String) {
        // The item may already be visible, for example with the drawer still open, so a direct
        // click is tried before opening anything.
        if (host.click(item)) return
        // The first ImageButton child of the first shown toolbar is taken as the menu button;
        // first throws if the toolbar has none.
        val toolbar = shown { it is Toolbar } as Toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.tap()
        // A condition that is never true makes runUntil run for its full 500 ms, which gives the
        // drawer time to open and lay out.
        host.runUntil(500) { false }
        // The drawer's list lays out only the rows that fit: scroll it to the end for the last ones.
        if (host.click(item)) return
        // Builds the view tree one level at a time, each level holding the children of the one
        // before, and stops when a level is empty; every shown RecyclerView in it is then scrolled
        // to its last position, itemCount - 1.
        generateSequence(listOf(decor)) { vs -> vs.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { rv -> rv.adapter?.let { rv.scrollToPosition(it.itemCount - 1) } }
        // The scrolled rows may lay out only on a later frame, so the click is retried until it
        // succeeds.
        await("menu item $item") { host.click(item) }
    }

    /**
     * The defaults are the seeded demo account that the server tests also use through token.
     */
    private fun signIn(email: String = "demo.user@example.com", password: String = "secret1") {
        menu("My account")
        // Either form counts, because My account may open on sign-up or on sign-in; from sign-up,
        // the switch to sign-in is tapped next.
        await("login form") { shownId(R.id.email_edit) != null || shownId(R.id.sign_up_email_edit) != null }
        if (shownId(R.id.email_edit) == null) tap(R.id.goToSignInBtn)
        await("sign-in form") { shownId(R.id.email_edit) != null }
        type(R.id.email_edit, email)
        type(R.id.password_edit, password)
        tap(R.id.login_btn)
        // Sign-in has finished once the account manager holds an account; the two seconds after
        // that give follow-up work time to finish before the next step.
        await("account after sign-in") { account.isAccountExist }
        host.runUntil(2_000) { false }
    }

    /**
     * The fragment type alone does not end the wait: the full name must also be visible, so the
     * account data has reached the screen.
     */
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

    /**
     * Acts on whatever activity is on top; callers then wait for the earlier fragment, because the
     * change is not instant.
     */
    private fun back() = host.top!!.onBackPressed()

    // ---- the server, as another client or the state the app left there ----

    private fun call(method: String, path: String, body: String, token: String?, type: String = "application/json"): String {
        // Talks to the stub server over a plain HttpURLConnection, as a client outside the app, to
        // set up or inspect state.
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // Every call in these tests sends a body, so output is turned on for every method.
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        // The header is sent only when a token is given; the Token call that obtains one is made
        // without it.
        token?.let { c.setRequestProperty("Authorization", "bearer $it") }
        c.outputStream.use { it.write(body.toByteArray()) }
        // Reading the input stream throws an IOException on an HTTP error status, so a failed
        // setup call fails the test at once.
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * A password grant sent form-encoded to the Token endpoint; the access token is read from the
     * JSON answer, and call later sends it as a bearer token.
     */
    private fun token(email: String = "demo.user@example.com", password: String = "secret1") =
        JsonParser().parse(call("POST", "Token", "username=$email&password=$password&grant_type=password", null,
            "application/x-www-form-urlencoded")).asJsonObject["access_token"].asString

    /**
     * Reads a private field of the server's State by name through reflection and casts it
     * unchecked to T; a wrong name throws NoSuchFieldException, and a wrong T fails only where the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> serverList(name: String) = State::class.java.getDeclaredField(name).apply { isAccessible = true }.get(server.state()) as T

    private fun purchases() = serverList<List<JsonObject>>("purchases")
    private fun bookings() = serverList<List<JsonObject>>("bookings")
    private fun wishes() = serverList<List<JsonObject>>("wishes")
    /**
     * first throws when no seeded user has the id, while post returns null, which lets the delete
     * test wait for the post to be gone.
     */
    private fun user(id: Int) = server.state().seed.getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == id }
    private fun post(id: Int) = server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /** An order paid in cash for one bag of espresso beans. */
    private fun order(token: String) = call("POST", "v2/Purchase/Create", """{"orderProducts":[{"productId":2,"amount":1}],"paymentType":1}""", token)

    /** A beard trim with John tomorrow at 13:00 (UTC), his free time in the seed. */
    private fun book(token: String) {
        // Tomorrow's date in UTC at 13:00, turned into epoch milliseconds, so the slot is always
        // in the future whatever the time zone of the machine.
        val at = LocalDate.now(ZoneOffset.UTC).plusDays(1).atTime(13, 0).toInstant(ZoneOffset.UTC).toEpochMilli()
        // One service line at that instant; the answer is not read, and tests look at the booking
        // afterwards through bookings.
        call("POST", "v2/bookings/CreateBookingsWithInfo", """{"services":[{"serviceId":2,"staffId":2,"time":$at}],"info":{"paymentType":"1"}}""", token)
    }

    @Test
    fun myProfile_showsTheAccountAndATabForEachHistory() {
        // An order and a wish are created for the account on the server before the app starts, so
        // the Purchases and Wishes tabs each have a row.
        val t = token()
        order(t)
        call("POST", "Wish", """{"productId":2}""", t)
        launchToMenu()
        signIn()
        openProfile()
        val texts = host.visibleTexts()
        // The address and each tab title must all show; on failure, the message lists what is
        // visible.
        assertTrue(texts.toString(), texts.containsAll(listOf("1 Main St", "My posts", "Purchases", "Appointments", "Wishes")))
        assertTrue("my post on the first tab: $texts", "My old post" in texts)
        // Another user's post must not appear among the account's own posts.
        assertFalse("Lovely morning at the shop" in texts)
    }

    @Test
    fun myProfile_leavesOutTheTabsOfModulesTheAppHasNot() {
        // The app config is changed in the seed before launch, so the app starts with the shop and
        // booking modules turned off.
        server.state().seedPart("appConfig").getAsJsonObject("appSettings").apply {
            addProperty("isShopAvailable", false)
            addProperty("isBookingAvailable", false)
        }
        launchToMenu()
        signIn()
        openProfile()
        val texts = host.visibleTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("My posts", "Wishes")))
        assertFalse(texts.toString(), "Purchases" in texts || "Appointments" in texts)
    }

    @Test
    fun myPosts_deleteAPostOnTheServerAndFromTheList() {
        launchToMenu()
        signIn()
        openProfile()
        val card = shown { it is TextView && it.text.toString() == "My old post" }!!
        var v: View = card
        // Climbs from the post's text to the first ancestor that contains a menu button, which is
        // the post's card; each step casts the parent to View.
        while (v.findViewById<View>(R.id.menu_button) == null) v = v.parent as View
        v.findViewById<View>(R.id.menu_button).tap()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        // Robolectric shows no real popup here, so the delete item is handed straight to the
        // popup's click listener.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_item_delete))
        // A pause of the full 500 ms lets the confirmation dialog show before its button is read.
        host.runUntil(500) { false }
        dialogButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The post must first be gone from the server's feed, and then its row from the list.
        assertTrue(host.runUntil { post(4) == null })
        assertTrue(host.runUntil { "My old post" !in host.visibleTexts() })
    }

    @Test
    fun purchases_listTheOrderShowItsDetailsAndDeleteIt() {
        order(token())
        // single fails unless the server holds exactly one purchase, the one just made.
        val id = purchases().single()["id"].asInt
        launchToMenu()
        signIn()
        openProfile()
        await("purchases tab") { host.click("Purchases") }
        await("order row") { "ID: $id" in host.visibleTexts() }
        check(host.click("ID: $id"))
        await("order details") { content is BaseMyPurchaseInfoFragment && "Espresso beans" in host.visibleTexts() }
        // After back, the profile must return and its tab must be clicked again before the delete
        // part.
        back()
        await("profile again") { content is BaseMyProfileFragment }
        await("purchases tab") { host.click("Purchases") }
        await("order row") { "ID: $id" in host.visibleTexts() }
        val row = shown { it is TextView && it.text.toString() == "ID: $id" }!!
        var v: View = row
        // Climbs to the row that holds the delete button, in the same way as the post card above.
        while (v.findViewById<View>(R.id.delete_view) == null) v = v.parent as View
        v.findViewById<View>(R.id.delete_view).tap()
        // No confirmation dialog is tapped here, unlike the post and wish deletes.
        assertTrue(host.runUntil { purchases().isEmpty() })
        assertTrue(host.runUntil { "ID: $id" !in host.visibleTexts() })
    }

    @Test
    fun appointments_showTheDetailsAndDeclineABooking() {
        book(token())
        // Later checks poll the status of this same object, so they see the decline only if the
        // server changes the stored object itself.
        val booking = bookings().single()
        launchToMenu()
        signIn()
        openProfile()
        await("appointments tab") { host.click("Appointments") }
        // The booking's id, as the server stores it, is what the row shows.
        await("booking row") { booking["bookingId"].asString in host.visibleTexts() }
        check(host.click(booking["bookingId"].asString))
        await("booking details") { content is BaseMyAppointmentInfoFragment && "Beard trim, 15min" in host.visibleTexts() }
        back()
        await("profile again") { content is BaseMyProfileFragment }
        await("appointments tab") { host.click("Appointments") }
        await("decline button") { host.click("Decline") }
        host.runUntil(500) { false }
        dialogButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The decline must change the stored status from the "0" it keeps in the next test to "1",
        // and the row must then read Canceled.
        assertTrue(host.runUntil { booking["status"].asString == "1" })
        assertTrue(host.runUntil { "Canceled" in host.visibleTexts() })
    }

    @Test
    fun appointments_insideTheCancellationTimeCannotBeDeclined() {
        // Ten days in ms, 10 × 24 × 3,600,000 = 864,000,000, which is longer than the about one
        // day left until the booking, so the booking falls inside the cancellation window.
        server.state().seedPart("appConfig").getAsJsonObject("appSettings").addProperty("bookingCancellationTimeMs", 10L * 24 * 3_600_000)
        book(token())
        launchToMenu()
        signIn()
        openProfile()
        await("appointments tab") { host.click("Appointments") }
        await("decline button") { host.click("Decline") }
        // Only a toast answers the tap, and the status on the server stays "0".
        assertTrue(host.runUntil(3_000) { toast() != null })
        assertEquals("0", bookings().single()["status"].asString)
    }

    @Test
    fun wishes_openTheProductAndRemoveIt() {
        // Wishes product id 2, the espresso beans of the seed, for the demo account, before the
        // app starts.
        call("POST", "Wish", """{"productId":2}""", token())
        launchToMenu()
        signIn()
        openProfile()
        await("wishes tab") { host.click("Wishes") }
        await("wish row") { "Espresso beans" in host.visibleTexts() }
        check(host.click("Espresso beans"))
        await("product details") { content is BaseProductDetailsFragment }
        back()
        await("profile again") { content is BaseMyProfileFragment }
        // Wrapped in runUntil because the tab may not be ready to click right after returning.
        check(host.runUntil { host.click("Wishes") })
        await("wish row") { "Espresso beans" in host.visibleTexts() }
        val row = shown { it is TextView && it.text.toString() == "Espresso beans" }!!
        var v: View = row
        while (v.findViewById<View>(R.id.delete_view) == null) v = v.parent as View
        v.findViewById<View>(R.id.delete_view).tap()
        // A pause for the confirmation dialog, as with the post delete.
        host.runUntil(500) { false }
        dialogButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertTrue(host.runUntil { wishes().isEmpty() })
        assertTrue(host.runUntil { "Espresso beans" !in host.visibleTexts() })
    }

    private fun openEditProfile() {
        openProfile()
        tap(R.id.edit_profile_button_label)
        // Waits until the first name field holds the seeded first name, so the form has loaded the
        // account before any field is changed.
        await("edit form") { content is BaseEditProfileFragment && (shownId(R.id.first_name) as EditText?)?.text?.toString() == "Demo" }
    }

    @Test
    fun editProfile_savesTheNameAndChangesThePassword() {
        launchToMenu()
        signIn()
        openEditProfile()
        type(R.id.first_name, "Dana")
        tap(R.id.save_account_button)
        // Both the user record on the server and the account the app keeps locally must carry the
        // new name.
        assertTrue(host.runUntil { user(1)["firstName"].asString == "Dana" })
        assertTrue(host.runUntil { account.restoreAccount()?.firstName == "Dana" })

        (shownId(R.id.change_password_check) as CheckBox).tap()
        type(R.id.current_password, "secret1")
        type(R.id.new_password, "secret9")
        type(R.id.confirm_new_password, "secret9")
        // Cleared so that an earlier toast cannot satisfy the check on the password message.
        ShadowToast.reset()
        tap(R.id.save_account_button)
        // The stub's user record is compared directly with the typed new password.
        assertTrue(host.runUntil { user(1)["password"].asString == "secret9" })
        assertTrue(host.runUntil { ShadowToast.showedToast(host.app.getString(R.string.YOUR_PASSWORD_WAS_CHANGED)) })
    }

    @Test
    fun editProfile_aWrongCurrentPasswordChangesNothing() {
        launchToMenu()
        signIn()
        openEditProfile()
        (shownId(R.id.change_password_check) as CheckBox).tap()
        type(R.id.current_password, "wrong11")
        type(R.id.new_password, "secret9")
        type(R.id.confirm_new_password, "secret9")
        ShadowToast.reset()
        tap(R.id.save_account_button)
        // Some toast must show, and it must not be the text for a changed password.
        assertTrue(host.runUntil { toast() != null })
        assertTrue(toast() != host.app.getString(R.string.YOUR_PASSWORD_WAS_CHANGED))
        assertEquals("secret1", user(1)["password"].asString)
    }

    @Test
    fun editProfile_newPasswordsThatDoNotMatchSaveNothing() {
        launchToMenu()
        signIn()
        openEditProfile()
        type(R.id.first_name, "Dana")
        (shownId(R.id.change_password_check) as CheckBox).tap()
        type(R.id.current_password, "secret1")
        type(R.id.new_password, "secret9")
        type(R.id.confirm_new_password, "secret8")
        tap(R.id.save_account_button)
        // Nothing can be awaited here, so a 1.5 s pause gives any save that should not happen time
        // to reach the server.
        host.runUntil(1_500) { false }
        // Neither the name typed into the same form nor the password may change.
        assertEquals(listOf("Demo", "secret1"), listOf(user(1)["firstName"].asString, user(1)["password"].asString))
    }

    @Test
    fun settings_saveNotificationsAndCurrencyForTheAccount() {
        launchToMenu()
        signIn()
        // The item is looked up from the string resource, so the test follows whatever label the
        // app uses.
        menu(host.app.getString(R.string.MY_SETTINGS))
        await("settings") { content is MySettingsFragment && shownId(R.id.currency_spinner) != null }
        (shownId(R.id.notification_check) as CheckBox).isChecked = false
        (shownId(R.id.currency_spinner) as Spinner).setSelection(1)
        tap(R.id.save_account)
        // Selecting spinner position 1 is expected to save currency id 2, and the notification
        // flag is sent in the same save.
        assertTrue(host.runUntil { user(1)["accountSettings"].asJsonObject["currencyId"].asInt == 2 })
        assertFalse(user(1)["accountSettings"].asJsonObject["showNotifications"].asBoolean)
        assertTrue(host.runUntil { account.restoreAccount()?.accountSettings?.currencyId == 2 })
    }

    @Test
    fun userProfile_ofAPostAuthorOpensAChatWithThem() {
        launchToMenu()
        signIn()
        // Scrolls the feed 200 px at a time until the post shows; scrollBy returns Unit, so
        // comparing it with null is false and the wait goes on, while with no shown RecyclerView
        // the comparison is null == null and the wait ends.
        await("Anna's post") { "Lovely morning at the shop" in host.visibleTexts() || (shown { it is RecyclerView } as RecyclerView?)?.scrollBy(0, 200) == null }
        check(host.click("Anna Lee"))
        await("Anna's profile") { content is BaseUserProfileFragment && "Anna Lee" in host.visibleTexts() }
        tap(R.id.send_message_button)
        assertTrue(host.runUntil { content is BaseChatRoomFragment })
    }

    /**
     * The app's default shared preferences, where the keys of the rate and share prompts are
     * stored.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(host.app)

    @Test
    fun rateDialog_comesAfterEnoughPostsAndOpensTheStore() {
        // The counter starts at 4, so the one post sent in this test is the fifth.
        prefs.edit().putInt("com.ralvevex.app12931::MARKETING_TILL_RATE_COUNTER_PREF", 4).commit()
        launchToMenu()
        signIn()
        tap(R.id.newPostButton)
        await("new post") { shownId(R.id.commentText) != null }
        type(R.id.commentText, "Fifth post")
        tap(R.id.sendImage)
        await("rate dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The positive button must start a view intent whose data ends with the app's package id.
        val started = FeedUi.startedIntent(this)!!
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString!!.endsWith("id=" + host.app.packageName))
        assertTrue(prefs.getBoolean("com.ralvevex.app12931::MARKETING_RATED_PREF", false))
    }

    @Test
    fun shareDialog_comesAfterAnHourInTheAppAndSharesTheAppLink() {
        // Stored before launch, so the share prompt is due as soon as the app starts.
        prefs.edit().putLong("com.ralvevex.app12931::MARKETING_TILL_SHARE_DURATION_PREF", 3_600_000L).commit()
        launchToMenu()
        await("share dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE).tap()
        val chooser = FeedUi.startedIntent(this)!!
        // The started intent is a chooser, and the actual send intent sits inside it under
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://share.example/app/12931", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(prefs.getBoolean("com.ralvevex.app12931::MARKETING_SHARED_PREF", false))
    }
}
