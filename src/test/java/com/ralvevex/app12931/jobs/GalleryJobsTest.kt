/*
 * Robolectric tests that work the gallery through its screens and then read the stub server's seed
 * JSON to check what the app sent. Each test launches to the menu and opens the gallery through
 * `FeedUi.menu`. `grid` and `openItem` wait for the right fragment before touching its list.
 * `file` reads the seed on every call, so assertions see likes, shares and comments the app has
 * posted. Tests that need an account call `FeedUi.signIn` before `openItem`.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.account.MyAccountFragment
import com.ralvevex.app12931.fragment.comments.BaseCommentsFragment
import com.ralvevex.app12931.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app12931.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app12931.fragment.gallery.pager.BaseGalleryPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Gallery albums and all media, the pager (like, share, swipe) and comments on an item. */
class GalleryJobsTest : AppTest() {
    /**
     * User id that the assertions expect on likes and comments made after `FeedUi.signIn` with its
     * default account.
     */
    private val demo = 1

    /**
     * Flattens the files of every album and picks the one with this id; `first` throws if no file
     * has it.
     */
    private fun file(id: Int): JsonObject = server.state().seed.getAsJsonArray("albums")
        .flatMap { it.asJsonObject.getAsJsonArray("files") }.map { it.asJsonObject }.first { it["id"].asInt == id }

    private fun grid(): RecyclerView {
        // Waits until the files fragment is resumed before reading its list.
        val fragment = FeedUi.await(this, BaseGalleryFilesFragment::class.java)
        return fragment.requireView().findViewById(R.id.recycler)
    }

    /** Opens the gallery from the side menu and the item at [position] of all media. */
    private fun openItem(position: Int): BaseGalleryPagerFragment {
        FeedUi.menu(this, "Gallery")
        val grid = grid()
        // Waits for all 3 media and for the row at `position` to be laid out; until then
        // `findViewHolderForAdapterPosition` returns null.
        assertTrue(host.runUntil { grid.adapter!!.itemCount == 3 && grid.findViewHolderForAdapterPosition(position) != null })
        // Taps the thumbnail image inside the row, not the row itself.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.imageView).tap()
        return FeedUi.await(this, BaseGalleryPagerFragment::class.java)
    }

    /**
     * Read as a string; the tests check only its leading digit.
     */
    private fun likesText() = (FeedUi.view(this, R.id.likesCount) as TextView).text.toString()

    @Test
    fun gallery_showsAllMedia_orTheAlbumsAndAnAlbumsFiles() {
        launchToMenu()
        FeedUi.menu(this, "Gallery")
        val all = grid()
        // All media in the seed holds 3 items.
        assertTrue("${all.adapter!!.itemCount} items", host.runUntil { all.adapter!!.itemCount == 3 })

        // The album-only setting is read at launch, hence the `finishAll` and relaunch that
        // follow.
        server.state().seedPart("appConfig").getAsJsonObject("appSettings").addProperty("isAlbumsOnlyShown", true)
        host.finishAll()
        launchToMenu()
        FeedUi.menu(this, "Gallery")
        FeedUi.await(this, BaseGalleryAlbumsFragment::class.java)
        // Both album names must be visible before one is tapped.
        assertTrue(host.runUntil { host.visibleTexts().containsAll(listOf("Our shop", "Videos")) })
        check(host.click("Our shop"))
        val album = grid()
        // The "Our shop" album holds 2 of the files.
        assertTrue("${album.adapter!!.itemCount} items", host.runUntil { album.adapter!!.itemCount == 2 })
    }

    @Test
    fun pager_likesTheItemOnTheServer_andSwipesToTheNext() {
        launchToMenu()
        FeedUi.signIn(this)
        openItem(0)
        // Item 0 is file 1, which starts with one like from user 2.
        assertTrue(likesText(), likesText().startsWith("1"))
        FeedUi.view(this, R.id.likeLayout).tap()
        // Sorted because only the set of likers matters: the demo user joins user 2.
        assertTrue(host.runUntil { file(1).getAsJsonArray("likes").map { it.asInt }.sorted() == listOf(demo, 2) })
        // The on-screen count moves from 1 to 2.
        assertTrue(likesText(), likesText().startsWith("2"))

        // Swipes by scrolling the pager's list to position 1, which is file 2 with no likes.
        FeedUi.view(this, R.id.recycler).let { (it as RecyclerView).smoothScrollToPosition(1) }
        assertTrue(likesText(), host.runUntil { likesText().startsWith("0") })
        FeedUi.view(this, R.id.likeLayout).tap()
        assertTrue(host.runUntil { file(2).getAsJsonArray("likes").map { it.asInt } == listOf(demo) })
    }

    @Test
    fun pager_likeWhenSignedOut_asksForSignIn() {
        launchToMenu()
        // No sign-in here, so the like below must be refused.
        openItem(0)
        FeedUi.view(this, R.id.likeLayout).tap()
        // A like while signed out opens the account screen.
        FeedUi.await(this, MyAccountFragment::class.java)
        // The server still holds only user 2's like.
        assertEquals(listOf(2), file(1).getAsJsonArray("likes").map { it.asInt })
    }

    @Test
    fun pager_share_countsTheShareAndStartsAShareIntent() {
        launchToMenu()
        openItem(0)
        FeedUi.view(this, R.id.shareLayout).tap()
        val chooser = FeedUi.startedIntent(this)
        // The app wraps its SEND intent in a chooser, so the outer action is the chooser and the
        // SEND intent is its extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        assertEquals(Intent.ACTION_SEND, chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // The share also raises the server's share count for file 1 from 0 to 1.
        assertTrue(host.runUntil { file(1)["shares"].asInt == 1 })
    }

    @Test
    fun comments_ofAnItem_showAndPost() {
        launchToMenu()
        FeedUi.signIn(this)
        openItem(0)
        FeedUi.view(this, R.id.commentsLayout).tap()
        FeedUi.await(this, BaseCommentsFragment::class.java)
        // "Cozy!" is a comment already on file 1 in the seed.
        assertTrue(host.runUntil { "Cozy!" in host.visibleTexts() })
        (FeedUi.view(this, R.id.commentText) as EditText).setText("Lovely place")
        FeedUi.view(this, R.id.post_comment).tap()
        // The new comment must be stored with the demo user as its owner.
        assertTrue(host.runUntil { file(1).getAsJsonArray("comments").any { it.asJsonObject["text"].asString == "Lovely place" && it.asJsonObject["ownerId"].asInt == demo } })
        assertTrue(host.visibleTexts().toString(), host.runUntil { "Lovely place" in host.visibleTexts() })
    }
}
