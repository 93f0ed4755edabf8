/*
 * Drives the news feed against the stub server's seed, whose feed array the tests both prepare and
 * read back. It covers the listing and its paging, likes, comments, sharing, new posts with a
 * photo or a video, editing, deleting and reporting, product cards, full-screen media and the
 * prompt for a name. seed adds the signed-in user's own post before the app starts, so the feed
 * holds four posts. Changes a test makes to the seed before launchToMenu shape what the app loads,
 * and reads after taps check what the app sent. card and cardView find a feed card by its text,
 * while writePost and pick drive the new-post screen.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import com.ralvevex.app12931.tappable
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.FullscreenImageActivity
import com.ralvevex.app12931.activity.FullscreenWebViewActivity
import com.ralvevex.app12931.activity.ImageCropActivity
import com.ralvevex.app12931.activity.VideoTrimmerActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/**
 * Every test starts from the seed below plus its own changes to the server's state.
 */
class FeedJobsTest : AppTest() {
    /**
     * The user id the tests expect for the default signed-in account; owners, likes and reports
     * are checked against it.
     */
    private val demo = 1

    /**
     * Runs before the app loads the feed, so the extra post is there from the first load.
     */
    override fun seed(state: State) {
        // A post of the demo user, for the edit and delete job.
        val own = JsonObject()
        own.addProperty("id", 4)
        own.addProperty("ownerId", demo)
        own.addProperty("description", "My old post")
        // Created one hour (3_600_000 ms) before the test runs.
        own.addProperty("createdOn", System.currentTimeMillis() - 3_600_000)
        own.addProperty("isFixed", false)
        // Empty attachments, likes and comments arrays mean reading those keys yields empty lists
        // rather than missing values.
        listOf("attachments", "likes", "comments").forEach { own.add(it, com.google.gson.JsonArray()) }
        state.seed.getAsJsonArray("feed").add(own)
    }

    /**
     * Null once the post is gone, which the delete job waits for.
     */
    private fun post(id: Int): JsonObject? =
        server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /**
     * Sorted, so a check doesn't depend on the order in which likes were stored.
     */
    private fun likes(id: Int) = post(id)!!.getAsJsonArray("likes").map { it.asInt }.sorted()

    /** The shown feed card whose texts include [text]. */
    private fun card(text: String): BaseFeedView {
        var found: View? = null
        (FeedUi.screen(this) as? BaseNewsFeedFragment)?.recycler?.scrollToPosition(0)
        // The search starts from the top; each poll that misses scrolls 200 px further down, so a
        // card below the screen is found too.
        check(host.runUntil {
            // Matches the whole text of a shown TextView, not part of it.
            found = FeedUi.shownView(host.top!!.window.decorView) { it is TextView && it.text.toString() == text }
            if (found == null) (FeedUi.screen(this) as? BaseNewsFeedFragment)?.recycler?.scrollBy(0, 200)
            found != null
        }) {
            "no card shows \"$text\"; the app shows ${host.visibleTexts()}"
        }
        var v: View = found!!
        // Walks up the parents to the enclosing card, so the text must lie inside one.
        while (v !is BaseFeedView) v = v.parent as View
        return v
    }

    /** The shown view [id] of that card (a card may hold a hidden one of the same id). */
    private fun cardView(text: String, id: Int): View =
        FeedUi.shownView(card(text)) { it.id == id } ?: error("no view $id shown in the card of \"$text\"")

    /** The texts of each feed card, top to bottom. */
    private fun cards(recycler: RecyclerView): List<List<String>> = (0 until recycler.adapter!!.itemCount).map { i ->
        recycler.scrollToPosition(i)
        // A position is bound only once it is laid out, so the test scrolls to it and waits for
        // its holder.
        var holder: RecyclerView.ViewHolder? = null
        check(host.runUntil { holder = recycler.findViewHolderForAdapterPosition(i); holder != null }) { "no card $i" }
        host.visibleTexts(holder!!.itemView)
    }

    private fun openFeed(): BaseNewsFeedFragment {
        // Opens the feed from the menu only when it isn't already shown.
        if (FeedUi.screen(this) !is BaseNewsFeedFragment) FeedUi.menu(this, "News")
        return FeedUi.await(this, BaseNewsFeedFragment::class.java)
    }

    private fun popupItem(id: Int) {
        // Calls the latest popup's click listener directly with the item, as a tap on it would.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    }

    @Test
    fun feed_showsTheSeedPostsPinnedFirstWithTheirAuthors() {
        launchToMenu()
        val recycler = FeedUi.await(this, BaseNewsFeedFragment::class.java).recycler
        // Three seeded posts plus the one added in seed make four.
        assertTrue(host.runUntil { recycler.adapter!!.itemCount == 4 })
        val cards = cards(recycler)
        val posts = listOf("Welcome to our app!", "My old post", "Basic T-shirt", "Lovely morning at the shop")
        // Each card is named by its first text that is one of these post texts, so the cards must
        // come out in exactly this order, with the welcome post on top.
        assertEquals(cards.toString(), posts, cards.map { c -> c.firstOrNull { it in posts } })
        // The second card is the demo user's own post, and the fourth is the other user's.
        assertTrue(cards.toString(), "Demo User" in cards[1] && "Anna Lee" in cards[3])
    }

    @Test
    fun feed_showsALinkPreviewThatHasNoImage() {
        // An empty image string gives a preview with only a title, and that title must still show.
        post(3)!!.add("openGraph", JsonObject().apply { addProperty("url", "https://example.com/menu"); addProperty("title", "Our new menu"); addProperty("image", "") })
        launchToMenu()
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        assertTrue(host.visibleTexts().toString(), host.runUntil { "Our new menu" in host.visibleTexts() })
    }

    @Test
    fun feed_pagesOnWhenScrolledToTheEnd() {
        val feed = server.state().seed.getAsJsonArray("feed")
        // Twelve copies of post 1 get ids 101 to 112 and lose their productId, so they show as
        // plain posts.
        for (i in 1..12) feed.add(post(1)!!.deepCopy().apply {
            addProperty("id", 100 + i); addProperty("description", "Old post $i"); remove("productId")
            // createdOn runs from 12_000_000 for i = 1 down to 1_000_000 for i = 12, so the copies
            // get older as i grows.
            addProperty("createdOn", 1_000_000L * (13 - i))
        })
        launchToMenu()
        // The first page holds 10 of the 16 posts.
        assertTrue(host.runUntil { FeedUi.await(this, BaseNewsFeedFragment::class.java).recycler.adapter!!.itemCount == 10 })
        // Back from a post's comments, paging goes on from the last post shown.
        cardView("Welcome to our app!", R.id.comments_button).tap()
        FeedUi.await(this, BaseCommentsFragment::class.java)
        // Going back from the comments must not lose the paging position.
        host.top!!.onBackPressed()
        val recycler = FeedUi.await(this, BaseNewsFeedFragment::class.java).recycler
        // Scrolling to the tenth card and 10 px past it reaches the end of the loaded page.
        recycler.scrollToPosition(9)
        recycler.scrollBy(0, 10)
        // The next page brings the remaining 6, for 16 = 4 + 12.
        assertTrue("only ${recycler.adapter!!.itemCount} posts", host.runUntil { recycler.adapter!!.itemCount == 16 })
    }

    @Test
    fun like_changesTheCountOnTheServerAndInTheCard_andListsTheLikers() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        // The welcome post, id 3, starts with one like.
        assertEquals("1", (cardView("Welcome to our app!", R.id.likes_count) as TextView).text.toString())
        cardView("Welcome to our app!", R.id.like_button).tap()
        // The demo user's id 1 joins the existing like by user 2.
        assertTrue(host.runUntil { likes(3) == listOf(1, 2) })
        assertTrue(host.runUntil { (cardView("Welcome to our app!", R.id.likes_count) as TextView).text == "2" })

        // Tapping the count opens the list of users who liked the post.
        cardView("Welcome to our app!", R.id.likes_count).tap()
        FeedUi.await(this, FeedLikesFragment::class.java)
        assertTrue(host.runUntil { host.visibleTexts().containsAll(listOf("Anna Lee", "Demo User")) })
        // The likers' profile buttons must be tappable.
        assertTrue(host.runUntil { FeedUi.shownView(host.top!!.window.decorView) { it.id == R.id.view_profile_button }?.tappable == true })

        host.top!!.onBackPressed()
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        // A second tap takes the like back, leaving only user 2.
        cardView("Welcome to our app!", R.id.like_button).tap()
        assertTrue(host.runUntil { likes(3) == listOf(2) })
        assertTrue(host.runUntil { (cardView("Welcome to our app!", R.id.likes_count) as TextView).text == "1" })
    }

    @Test
    fun like_thatTheServerRefuses_isTakenBack() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        val welcome = post(3)!!
        // With post 3 removed from the seed, the server refuses the like.
        server.state().seed.getAsJsonArray("feed").remove(welcome)
        // Resetting the toasts first means the check below sees only a new one.
        ShadowToast.reset()
        cardView("Welcome to our app!", R.id.like_button).tap()
        assertTrue(host.runUntil { ShadowToast.getTextOfLatestToast() != null })
        // The refused like is undone in the card, so the count stays at 1.
        assertEquals("1", (cardView("Welcome to our app!", R.id.likes_count) as TextView).text.toString())
        // Taken back, the like can be tried again.
        server.state().seed.getAsJsonArray("feed").add(welcome)
        // The same object has been put back, so the retry finds post 3 again.
        cardView("Welcome to our app!", R.id.like_button).tap()
        assertTrue(host.runUntil { likes(3) == listOf(1, 2) })
    }

    @Test
    fun comments_showTheOldOnesAndPostANewOne() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        // The post has two seeded comments.
        assertEquals("2", (cardView("Lovely morning at the shop", R.id.comments_count) as TextView).text.toString())
        cardView("Lovely morning at the shop", R.id.comments_button).tap()
        FeedUi.await(this, BaseCommentsFragment::class.java)
        assertTrue(host.runUntil { host.visibleTexts().containsAll(listOf("Nice!", "Thank you")) })

        (FeedUi.view(this, R.id.commentText) as EditText).setText("Great coffee")
        FeedUi.view(this, R.id.post_comment).tap()
        // The stored comment must carry the typed text and the demo user as its owner.
        assertTrue(host.runUntil { post(2)!!.getAsJsonArray("comments").any { it.asJsonObject["text"].asString == "Great coffee" && it.asJsonObject["ownerId"].asInt == demo } })
        assertTrue(host.runUntil { "Great coffee" in host.visibleTexts() })
        // The input is cleared after posting.
        assertTrue(host.runUntil { (FeedUi.view(this, R.id.commentText) as EditText).text.isEmpty() })
    }

    @Test
    fun share_startsAShareIntentWithTheTextAndThePostLink() {
        launchToMenu()
        openFeed()
        cardView("Welcome to our app!", R.id.share_button).tap()
        val chooser = FeedUi.startedIntent(this)
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the post's text, a line break, and the post's link ending in its id
        // 3.
        assertEquals("Welcome to our app!\nhttps://share.example/feed/3", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** From the feed: the new-post button, what [attach] attaches, the text typed, then send. */
    private fun writePost(text: String, attach: () -> Unit = {}) {
        // writePost must start on the feed, where the new-post button is.
        FeedUi.view(this, R.id.newPostButton).tap()
        FeedUi.await(this, BaseNewPostFragment::class.java)
        // attach runs on the new-post screen before the text is typed.
        attach()
        (FeedUi.view(this, R.id.commentText) as EditText).setText(text)
        FeedUi.view(this, R.id.sendImage).tap()
    }

    /** Taps the new-post screen's [button] and answers the picker it opens with [file]. */
    private fun pick(button: Int, file: File) {
        // A default gallery activity is registered, so the picker intent resolves.
        val gallery = ResolveInfo().apply { isDefault = true; activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } }
        shadowOf(host.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery)
        FeedUi.view(this, button).tap()
        val menu = shadowOf(host.top)
        var picker: ShadowActivity.IntentForResult? = null
        // Waits until the app has started an activity for a result, then answers it with the
        // file's uri as if that file had been picked.
        check(host.runUntil { picker = menu.nextStartedActivityForResult; picker != null }) { "no picker opened" }
        menu.receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the new-post screen shows the photo by ImageDecoder, which needs it
    fun newPost_withACroppedGalleryPhoto_isPostedAndShownInTheFeed() {
        // A real 40 by 30 PNG, so it can be decoded and cropped.
        val photo = File(host.app.cacheDir, "bread.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        writePost("Fresh bread today") {
            pick(R.id.pickPhotos, photo)
            var crop: View? = null
            // The crop button appears once the photo is shown on the new-post screen.
            check(host.runUntil { crop = FeedUi.shownView(host.top!!.window.decorView) { it.id == R.id.crop }; crop != null }) { "no crop button" }
            crop!!.tap()
            check(host.runUntil { host.top is ImageCropActivity }) { "no crop screen; the app shows ${host.visibleTexts()}" }
            // A short wait lets the crop screen settle before done is tapped.
            host.runUntil(500) { false }
            host.top!!.findViewById<View>(R.id.done).tap()
            check(host.runUntil { host.top !is ImageCropActivity }) { "the crop was not applied" }
        }
        // The post is found by its description, since its id is given by the server.
        fun posted() = server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["description"].asString == "Fresh bread today" }
        assertTrue(host.runUntil { posted() != null })
        val post = posted()!!
        assertEquals(demo, post["ownerId"].asInt)
        // There must be exactly one attachment, with a name ending in .jpeg: the cropped image
        // replaces the picked PNG.
        assertEquals("the cropped photo replaces the picked one", listOf(true), post["attachments"].asJsonArray.map { it.asJsonObject["displayName"].asString.endsWith(".jpeg") })
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        // cardView throws unless the new card shows a photo.
        cardView("Fresh bread today", R.id.photo)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // only the native graphics refuse to decode a file that is no image
    fun newPost_withAPickedFileThatIsNoImage_isPostedWithoutIt() {
        // A text file with a .png name, so only decoding reveals that it isn't an image.
        val notes = File(host.app.cacheDir, "notes.png").apply { writeText("not an image") }
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        // A short wait after the pick gives the app time to try the file.
        writePost("Just words") { pick(R.id.pickPhotos, notes); host.runUntil(500) { false } }
        fun posted() = server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["description"].asString == "Just words" }
        assertTrue(host.runUntil { posted() != null })
        // A missing attachments key counts as no attachments.
        assertEquals(0, posted()!!["attachments"]?.asJsonArray?.size() ?: 0)
    }

    /** As much of an MP4 as tells its picture size: a track header (tkhd) ending in width and height (16.16). */
    private fun mp4(width: Int, height: Int) = ByteBuffer.allocate(92).putInt(92).put("tkhd".toByteArray()).putInt(84, width shl 16).putInt(88, height shl 16).array()

    @Test
    fun newPost_withAGalleryVideo_trimsItAndPostsTheTrimmedOne() {
        // The picked and trimmed files differ in width, 640 against 320, so the stored width tells
        // which one was uploaded.
        val picked = File(host.app.cacheDir, "picked.mp4").apply { writeBytes(mp4(640, 360)) }
        val trimmed = File(host.app.cacheDir, "trimmed.mp4").apply { writeBytes(mp4(320, 180)) }
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        writePost("Our new video") {
            pick(R.id.pickVideos, picked)
            check(host.runUntil { host.top is VideoTrimmerActivity }) { "no trimmer; the app shows ${host.visibleTexts()}" }
            // The stand-in cuts only on a device; here the trimmer hands back a cut made beforehand.
            val trimmer = host.top as VideoTrimmerActivity
            // getResult hands the trimmer's output uri back, as if trimming had finished.
            trimmer.getResult(Uri.fromFile(trimmed))
            assertTrue(host.runUntil { host.top !is VideoTrimmerActivity })
        }
        fun posted() = server.state().seed.getAsJsonArray("feed").map { it.asJsonObject }.firstOrNull { it["description"].asString == "Our new video" }
        assertTrue(host.runUntil { posted() != null })
        val video = posted()!!["attachments"].asJsonArray[0].asJsonObject
        // The upload must be the trimmed file, with width 320; mp4 writes that width at offset 84
        // as 320 shl 16.
        assertEquals("trimmed.mp4 320", video["displayName"].asString + " " + video["mediaSize"].asJsonObject["width"].asInt)
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        // card waits until the new post shows in the feed.
        card("Our new video")
    }

    @Test
    fun newPost_withoutText_sendsNothing() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        // Text made only of spaces counts as no text.
        writePost("   ")
        // A 1.5 s wait gives any request time to reach the server before the check.
        host.runUntil(1_500) { false }
        // The feed still holds only the four posts from the seed.
        assertEquals(4, server.state().seed.getAsJsonArray("feed").size())
        // The app stays on the new-post screen.
        assertTrue(FeedUi.screen(this) is BaseNewPostFragment)
    }

    @Test
    fun ownPost_canBeEditedAndDeleted_butNotReported() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        // Opens the popup menu of the demo user's own post.
        cardView("My old post", R.id.menu_button).tap()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // Report is hidden for one's own post, while edit and delete are shown.
        assertFalse(menu.findItem(R.id.menu_item_report).isVisible)
        assertTrue(menu.findItem(R.id.menu_item_edit).isVisible && menu.findItem(R.id.menu_item_delete).isVisible)
        popupItem(R.id.menu_item_edit)
        FeedUi.await(this, BaseNewPostFragment::class.java)
        val text = FeedUi.view(this, R.id.commentText) as EditText
        // The edit screen opens with the old text.
        assertEquals("My old post", text.text.toString())
        text.setText("My edited post")
        FeedUi.view(this, R.id.sendImage).tap()
        // The server's post 4 must get the new description.
        assertTrue(host.runUntil { post(4)!!["description"].asString == "My edited post" })
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        card("My edited post")

        cardView("My edited post", R.id.menu_button).tap()
        popupItem(R.id.menu_item_delete)
        // Delete asks for confirmation; after a short wait, the dialog's positive button is
        // tapped.
        host.runUntil(500) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The post must be gone from the server.
        assertTrue(host.runUntil { post(4) == null })
        // The card must leave the feed.
        assertTrue(host.runUntil { "My edited post" !in host.visibleTexts() })
    }

    @Test
    fun report_sendsTheChosenReason() {
        launchToMenu()
        FeedUi.signIn(this)
        openFeed()
        cardView("Lovely morning at the shop", R.id.menu_button).tap()
        // Another user's post offers no edit.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.menu_item_edit).isVisible)
        popupItem(R.id.menu_item_report)
        FeedUi.await(this, ReportFeedFragment::class.java)
        (FeedUi.view(this, R.id.reportOption2) as RadioButton).isChecked = true
        // Sends the report with the second reason checked.
        FeedUi.view(this, R.id.reportButton).tap()
        assertTrue(host.runUntil { server.state().seed.getAsJsonArray("reports")?.size() == 1 })
        // The report is on post 2 by the demo user; option 2 arrives as type 1, one less than its
        // number, just as option 3 gives type 2 below.
        assertEquals(listOf(2, 1, demo), server.state().seed.getAsJsonArray("reports")[0].asJsonObject.let { listOf(it["feedId"].asInt, it["type"].asInt, it["byUser"].asInt) })
        // After reporting, the app returns to the feed.
        assertTrue(host.runUntil { FeedUi.screen(this) is BaseNewsFeedFragment })
    }

    /** Signed out, from the feed: the report screen of Anna's post. */
    private fun openReportSignedOut() {
        launchToMenu()
        openFeed()
        // The other user's post, so report is offered.
        cardView("Lovely morning at the shop", R.id.menu_button).tap()
        popupItem(R.id.menu_item_report)
        FeedUi.await(this, ReportFeedFragment::class.java)
    }

    @Test
    fun report_whenSignedOut_opensSignInAndSendsNothing() {
        openReportSignedOut()
        // A first tap with no reason chosen leaves the report screen open.
        FeedUi.view(this, R.id.reportButton).tap()
        host.runUntil(500) { false }
        assertTrue(FeedUi.screen(this) is ReportFeedFragment)
        (FeedUi.view(this, R.id.reportOption1) as RadioButton).isChecked = true
        FeedUi.view(this, R.id.reportButton).tap()
        // With a reason chosen but no session, the app sends the user to the account screen.
        FeedUi.await(this, MyAccountFragment::class.java)
        // No report was sent: the reports array was never created.
        assertEquals(null, server.state().seed.getAsJsonArray("reports"))
    }

    @Test
    fun report_afterSigningInOnTheWay_sendsTheReasonChosenThen() {
        openReportSignedOut()
        (FeedUi.view(this, R.id.reportOption1) as RadioButton).isChecked = true
        FeedUi.view(this, R.id.reportButton).tap()
        FeedUi.await(this, MyAccountFragment::class.java)
        // After signing in from the account screen rather than the menu, the app returns to the
        // report screen.
        FeedUi.signIn(this, fromMenu = false)
        FeedUi.await(this, ReportFeedFragment::class.java)
        (FeedUi.view(this, R.id.reportOption3) as RadioButton).isChecked = true
        // The reason is changed after signing in, to option 3.
        FeedUi.view(this, R.id.reportButton).tap()
        assertTrue(host.runUntil { server.state().seed.getAsJsonArray("reports")?.size() == 1 })
        // The reason chosen after signing in is the one sent: option 3, as type 2.
        assertEquals(2, server.state().seed.getAsJsonArray("reports")[0].asJsonObject["type"].asInt)
    }

    @Test
    fun productCard_opensTheProduct() {
        launchToMenu()
        openFeed()
        // Taps the buy button of the product card.
        cardView("Basic T-shirt", R.id.product_buy).tap()
        FeedUi.await(this, BaseProductDetailsFragment::class.java)
        assertTrue(host.runUntil { "Basic T-shirt" in host.visibleTexts() })
        // Each picked option of the product shows beside the others.
        assertTrue(host.runUntil { host.visibleTexts().containsAll(listOf("Color", "Size", "M")) })
    }

    @Test
    fun postImage_andHostedVideo_openFullscreen() {
        // An attachment of type "4" with a thumbnail and a web url.
        val clip = JsonObject().apply { addProperty("type", "4"); addProperty("thumbnail", "clip.png"); addProperty("url", "https://video.example/watch?v=1") }
        server.state().seed.getAsJsonArray("feed").add(post(1)!!.deepCopy().apply {
            // An old createdOn and no productId make it a plain post.
            addProperty("id", 50); addProperty("description", "Our hosted clip"); addProperty("createdOn", 1_000_000L); remove("productId")
            add("attachments", JsonArray().apply { add(clip) })
        })
        launchToMenu()
        openFeed()
        // Tapping that post's photo opens it full screen.
        cardView("Lovely morning at the shop", R.id.photo).tap()
        assertTrue(host.runUntil { host.top is FullscreenImageActivity })
        val photo = host.top!!.findViewById<ImageView>(R.id.photoContainer)
        // The full-screen image must load.
        assertTrue(host.runUntil { photo.drawable != null })

        host.top!!.onBackPressed()
        FeedUi.await(this, BaseNewsFeedFragment::class.java)
        // Tapping the clip's card opens it in the full-screen web view.
        card("Our hosted clip").tap()
        assertTrue(host.runUntil { host.top is FullscreenWebViewActivity })
    }

    @Test
    fun newPost_byAUserWithoutANameAndPhone_asksForThemFirst() {
        // The user is created directly through the server's register endpoint with only an email
        // and a password, so it has no name or phone.
        val signUp = URL(server.url() + "account/register/test-device").openConnection() as HttpURLConnection
        signUp.requestMethod = "POST"
        signUp.doOutput = true
        signUp.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        signUp.outputStream.use { it.write("email=nameless@example.com&Password=secret3".toByteArray()) }
        // Reading the response completes the request.
        signUp.inputStream.close()
        // The user's stored object is kept here and read again at the end.
        val user = server.state().seed.getAsJsonArray("users").map { it.asJsonObject }.first { it["email"].asString == "nameless@example.com" }
        launchToMenu()
        FeedUi.signIn(this, "nameless@example.com", "secret3")
        openFeed()
        writePost("Hello from me")
        val fm = (host.top as AppCompatActivity).supportFragmentManager
        // A dialog fragment tagged UserDataInputDialog asks for the missing data before the post
        // is sent.
        check(host.runUntil { fm.findFragmentByTag("UserDataInputDialog") != null }) { "no name popup; the app shows ${host.visibleTexts()}" }
        val popup = (fm.findFragmentByTag("UserDataInputDialog") as DialogFragment).dialog!!.window!!.decorView
        // Saving with empty fields must not send the post.
        popup.findViewById<View>(R.id.save_button).tap()
        host.runUntil(500) { false }
        assertTrue(server.state().seed.getAsJsonArray("feed").none { it.asJsonObject["description"].asString == "Hello from me" })
        popup.findViewById<EditText>(R.id.first_name_et).setText("Nora")
        popup.findViewById<EditText>(R.id.last_name_et).setText("Nils")
        popup.findViewById<EditText>(R.id.phone_et).setText("+15551234567")
        popup.findViewById<View>(R.id.save_button).tap()
        // The filled fields must reach the user's record on the server.
        assertTrue(host.runUntil { user["firstName"].asString == "Nora" && user["lastName"].asString == "Nils" && user["phoneNumber"].asString == "+15551234567" })
        // Only then is the post sent, owned by the new user.
        assertTrue(host.runUntil { server.state().seed.getAsJsonArray("feed").any { it.asJsonObject["description"].asString == "Hello from me" && it.asJsonObject["ownerId"].asInt == user["id"].asInt } })
    }
}
