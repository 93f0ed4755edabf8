package com.ralvevex.app12931.jobs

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

/** Steps of the feed and gallery jobs that a user takes, shared by FeedJobsTest and GalleryJobsTest. */
internal object FeedUi {
    fun screen(t: AppTest): Fragment? =
        (t.host.top as? AppCompatActivity)?.supportFragmentManager?.findFragmentById(R.id.flContent)

    fun <T> await(t: AppTest, type: Class<T>): T {
        check(t.host.runUntil { type.isInstance(screen(t)) && screen(t)!!.isResumed }) { "no ${type.simpleName}; the app shows ${t.host.visibleTexts()}" }
        t.host.runUntil(500) { false }
        @Suppress("UNCHECKED_CAST") return screen(t) as T
    }

    fun view(t: AppTest, id: Int): View = t.host.top!!.findViewById<View>(id) ?: error("no view $id; the app shows ${t.host.visibleTexts()}")

    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Opens the side menu and taps its item [name], scrolling the menu list when the item is below. */
    fun menu(t: AppTest, name: String) {
        val decor = t.host.top!!.window.decorView
        all(decor).filterIsInstance<com.yarolegovich.slidingrootnav.SlidingRootNavLayout>().firstOrNull()?.openMenu()
            ?: all(decor).filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().firstOrNull()?.openDrawer(androidx.core.view.GravityCompat.START)
        t.host.runUntil(500) { false }
        if (!t.host.click(name)) {
            all(decor).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            t.host.runUntil(300) { false }
            check(t.host.click(name)) { "no $name in ${t.host.visibleTexts()}" }
        }
    }

    private fun shown(t: AppTest, id: Int) = t.host.top!!.findViewById<View>(id)?.takeIf { it.isShown }

    /** Signs in through the side menu's account screen, as a user does. */
    fun signIn(t: AppTest, email: String = "demo.user@example.com", password: String = "secret1") {
        menu(t, "My account")
        check(t.host.runUntil { shown(t, R.id.email_edit) != null || shown(t, R.id.sign_up_email_edit) != null }) { "no login form; ${t.host.visibleTexts()}" }
        shown(t, R.id.goToSignInBtn)?.takeIf { shown(t, R.id.email_edit) == null }?.performClick()
        check(t.host.runUntil { shown(t, R.id.email_edit) != null }) { "no sign-in form; ${t.host.visibleTexts()}" }
        (view(t, R.id.email_edit) as EditText).setText(email)
        (view(t, R.id.password_edit) as EditText).setText(password)
        view(t, R.id.login_btn).performClick()
        check(t.host.runUntil { (t.host.top as MenuActivity).loggedUserId != null }) { "not signed in; ${t.host.visibleTexts()}" }
        t.host.runUntil(3_000) { false }
    }

    /** Runs the app (without handing started activities to the host) until the app starts one. */
    fun startedIntent(t: AppTest, timeoutMs: Long = 15_000): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(t.host.app).peekNextStartedActivity()?.let { return shadowOf(t.host.app).nextStartedActivity }
            Thread.sleep(20)
        }
        return null
    }

    fun shownView(root: View, match: (View) -> Boolean): View? = when {
        !root.isShown -> null
        match(root) -> root
        root is android.view.ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { shownView(root.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}

class FeedJobsTest : AppTest() {
    private val demo = 1

    override fun seed(state: State) {
        // A post of the demo user, for the edit and delete job.
        val own = JsonObject()
        own.addProperty("id", 4)
        own.addProperty("ownerId", demo)
        own.addProperty("description", "My old post")
        own.addProperty("createdOn", System.currentTimeMillis() - 3_600_000)
        own.addProperty("isFixed", false)
        listOf("attachments", "likes", "comments").forEach { own.add(it, com.google.gson.JsonArray()) }
        state.seed.getAsJsonArray("feed").add(own)
    }

    private fun post(id: Int): JsonObject? =
        server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    private fun likes(id: Int) = post(id)!!.getAsJsonArray("likes").map { it.asInt }.sorted()

    /** The shown feed card whose texts include [text]. */
    private fun card(text: String): BaseFeedView {
        var found: View? = null
        (FeedUi.screen(this) as? BaseNewsFeedFragment)?.recycler?.scrollToPosition(0)
        check(host.runUntil {
            found = FeedUi.shownView(host.top!!.window.decorView) { it is TextView && it.text.toString() == text }
            if (found == null) (FeedUi.screen(this) as? BaseNewsFeedFragment)?.recycler?.scrollBy(0, 200)
            found != null
        }) {
            "no card shows \"$text\"; the app shows ${host.visibleTexts()}"
        }
        var v: View = found!!
        while (v !is BaseFeedView) v = v.parent as View
        return v
    }

    private fun cardView(text: String, id: Int): View = card(text).findViewById(id)

    private fun openFeed(): BaseNewsFeedFragment {
        if (FeedUi.screen(this) !is BaseNewsFeedFragment) FeedUi.menu(this, "News")
        return FeedUi.await(this, BaseNewsFeedFragment::class.java)
    }

    private fun popupItem(id: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    }

    @Test
    fun feed_showsTheSeedPostsPinnedFirstWithTheirAuthors() {
        launchToMenu()
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        assertTrue(host.runUntil { "Lovely morning at the shop" in host.visibleTexts() })
        val texts = host.visibleTexts()
        assertTrue(texts.toString(), texts.indexOf("Welcome to our app!") in 0 until texts.indexOf("My old post"))
        assertTrue(texts.toString(), "Anna Lee" in texts && "Demo User" in texts)
    }

    @Test
    fun feed_pagesOnWhenScrolledToTheEnd() {
        val feed = server.state().seed.getAsJsonArray("feed")
        for (i in 1..12) feed.add(post(1)!!.deepCopy().apply {
            addProperty("id", 100 + i); addProperty("description", "Old post $i"); remove("productId")
            addProperty("createdOn", 1_000_000L * (13 - i))
        })
        launchToMenu()
        val fragment = FeedUi.await(this, BaseNewsFeedFragment::class.java)
        val recycler = fragment.recycler
        assertTrue(host.runUntil { recycler.adapter!!.itemCount == 10 })
        recycler.scrollToPosition(9)
        recycler.scrollBy(0, 10)
        assertTrue("only ${recycler.adapter!!.itemCount} posts", host.runUntil { recycler.adapter!!.itemCount == 16 })
    }

    @Test
    fun like_changesTheCountOnTheServerAndInTheCard_andListsTheLikers() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        assertEquals("1", (cardView("Welcome to our app!", R.id.likes_count) as TextView).text.toString())
        cardView("Welcome to our app!", R.id.like_button).performClick()
        assertTrue(host.runUntil { likes(3) == listOf(1, 2) })
        assertTrue(host.runUntil { (cardView("Welcome to our app!", R.id.likes_count) as TextView).text == "2" })

        cardView("Welcome to our app!", R.id.likes_count).performClick()
        FeedUi.await(this, FeedLikesFragment::class.java)
        assertTrue(host.runUntil { host.visibleTexts().containsAll(listOf("Anna Lee", "Demo User")) })

        host.top!!.onBackPressed()
        openFeed()
        assertTrue(host.runUntil { cardView("Welcome to our app!", R.id.like_button).isEnabled })
        cardView("Welcome to our app!", R.id.like_button).performClick()
        assertTrue(host.runUntil { likes(3) == listOf(2) })
        assertTrue(host.runUntil { (cardView("Welcome to our app!", R.id.likes_count) as TextView).text == "1" })
    }

    @Test
    fun like_thatTheServerRefuses_isTakenBack() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        card("Welcome to our app!")
        server.state().seed.getAsJsonArray("feed").remove(post(3))
        cardView("Welcome to our app!", R.id.like_button).performClick()
        assertTrue(host.runUntil { cardView("Welcome to our app!", R.id.like_button).isEnabled })
        host.runUntil(1_000) { false }
        assertEquals("1", (cardView("Welcome to our app!", R.id.likes_count) as TextView).text.toString())
    }

    @Test
    fun comments_showTheOldOnesAndPostANewOne() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        assertEquals("2", (cardView("Lovely morning at the shop", R.id.comments_count) as TextView).text.toString())
        cardView("Lovely morning at the shop", R.id.comments_button).performClick()
        FeedUi.await(this, BaseCommentsFragment::class.java)
        assertTrue(host.runUntil { host.visibleTexts().containsAll(listOf("Nice!", "Thank you")) })

        (FeedUi.view(this, R.id.commentText) as EditText).setText("Great coffee")
        FeedUi.view(this, R.id.post_comment).performClick()
        assertTrue(host.runUntil { post(2)!!.getAsJsonArray("comments").any { it.asJsonObject["text"].asString == "Great coffee" && it.asJsonObject["ownerId"].asInt == demo } })
        assertTrue(host.runUntil { "Great coffee" in host.visibleTexts() })
        assertEquals("", (FeedUi.view(this, R.id.commentText) as EditText).text.toString())
    }

    @Test
    fun share_startsAShareIntentWithTheTextAndThePostLink() {
        launchToMenu()
        openFeed()
        cardView("Welcome to our app!", R.id.share_button).performClick()
        val chooser = FeedUi.startedIntent(this)
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Welcome to our app!\nhttps://share.example/feed/3", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun newPost_withText_isPostedAndShownInTheFeed() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        FeedUi.view(this, R.id.newPostButton).performClick()
        FeedUi.await(this, BaseNewPostFragment::class.java)
        (FeedUi.view(this, R.id.commentText) as EditText).setText("Fresh bread today")
        FeedUi.view(this, R.id.sendImage).performClick()
        assertTrue(host.runUntil { server.state().seed.getAsJsonArray("feed").any { it.asJsonObject["description"].asString == "Fresh bread today" && it.asJsonObject["ownerId"].asInt == demo } })
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        card("Fresh bread today")
    }

    @Test
    fun newPost_withoutText_sendsNothing() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        FeedUi.view(this, R.id.newPostButton).performClick()
        FeedUi.await(this, BaseNewPostFragment::class.java)
        (FeedUi.view(this, R.id.commentText) as EditText).setText("   ")
        FeedUi.view(this, R.id.sendImage).performClick()
        host.runUntil(1_500) { false }
        assertEquals(4, server.state().seed.getAsJsonArray("feed").size())
        assertTrue(FeedUi.screen(this) is BaseNewPostFragment)
    }

    @Test
    fun ownPost_canBeEditedAndDeleted_butNotReported() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        cardView("My old post", R.id.menu_button).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertFalse(menu.findItem(R.id.menu_item_report).isVisible)
        assertTrue(menu.findItem(R.id.menu_item_edit).isVisible && menu.findItem(R.id.menu_item_delete).isVisible)
        popupItem(R.id.menu_item_edit)
        FeedUi.await(this, BaseNewPostFragment::class.java)
        val text = FeedUi.view(this, R.id.commentText) as EditText
        assertEquals("My old post", text.text.toString())
        text.setText("My edited post")
        FeedUi.view(this, R.id.sendImage).performClick()
        assertTrue(host.runUntil { post(4)!!["description"].asString == "My edited post" })
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        card("My edited post")

        cardView("My edited post", R.id.menu_button).performClick()
        popupItem(R.id.menu_item_delete)
        host.runUntil(500) { false }
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(host.runUntil { post(4) == null })
        assertTrue(host.runUntil { "My edited post" !in host.visibleTexts() })
    }

    @Test
    fun report_sendsTheChosenReason() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        cardView("Lovely morning at the shop", R.id.menu_button).performClick()
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.menu_item_edit).isVisible)
        popupItem(R.id.menu_item_report)
        FeedUi.await(this, ReportFeedFragment::class.java)
        (FeedUi.view(this, R.id.reportOption2) as RadioButton).isChecked = true
        FeedUi.view(this, R.id.reportButton).performClick()
        assertTrue(host.runUntil { server.state().seed.getAsJsonArray("reports")?.size() == 1 })
        assertEquals(listOf(2, 1, demo), server.state().seed.getAsJsonArray("reports")[0].asJsonObject.let { listOf(it["feedId"].asInt, it["type"].asInt, it["byUser"].asInt) })
        assertTrue(host.runUntil { FeedUi.screen(this) is BaseNewsFeedFragment })
    }

    @Test
    fun report_whenSignedOut_opensSignInAndSendsNothing() {
        launchToMenu()
        openFeed()
        cardView("Lovely morning at the shop", R.id.menu_button).performClick()
        popupItem(R.id.menu_item_report)
        FeedUi.await(this, ReportFeedFragment::class.java)
        FeedUi.view(this, R.id.reportButton).performClick()
        host.runUntil(500) { false }
        assertTrue(FeedUi.screen(this) is ReportFeedFragment)
        (FeedUi.view(this, R.id.reportOption1) as RadioButton).isChecked = true
        FeedUi.view(this, R.id.reportButton).performClick()
        FeedUi.await(this, MyAccountFragment::class.java)
        assertEquals(null, server.state().seed.getAsJsonArray("reports"))
    }

    @Test
    fun productCard_opensTheProduct() {
        launchToMenu()
        val feed = openFeed()
        cardView("Basic T-shirt", R.id.product_buy).performClick()
        FeedUi.await(this, BaseProductDetailsFragment::class.java)
        assertTrue(host.runUntil { "Basic T-shirt" in host.visibleTexts() })
    }

    @Test
    fun postImage_opensFullscreen() {
        launchToMenu()
        openFeed()
        cardView("Lovely morning at the shop", R.id.photo).performClick()
        assertTrue(host.runUntil { host.top is FullscreenImageActivity })
        val photo = host.top!!.findViewById<ImageView>(R.id.photoContainer)
        assertTrue(host.runUntil { photo.drawable != null })
    }
}
