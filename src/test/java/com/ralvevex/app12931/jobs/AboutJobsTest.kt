/*
 * Drives the About us and Our menu screens of the running app against the stub server and checks
 * what reaches the user or the server. Each test starts from launchToMenu, opens a side-menu item,
 * then waits for the matching fragment in flContent before it acts. Results are read from the
 * visible texts, the intents the app started, the latest toast, files the app wrote and the JSON
 * seed the stub server keeps. The helpers content, shows and views find fragments, texts and shown
 * views of whichever activity is on top at the time of the call.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.flow.about.policies.PoliciesActivity
import com.ralvevex.app12931.fragment.PdfViewFragment
import com.ralvevex.app12931.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app12931.fragment.addon.BaseAddonFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** About us, sharing the app, the business terms PDF, an addon page and emailing its sections. */
class AboutJobsTest : AppTest() {

    /**
     * Null when nothing sits in flContent, and a cast failure when the top activity is not an
     * AppCompatActivity.
     */
    private fun content() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)
    /**
     * Polls for up to 10 seconds of app time and returns false on timeout rather than failing, so
     * callers wrap it in an assertion.
     */
    private fun shows(text: String) = host.runUntil(10_000) { host.visibleTexts().contains(text) }

    /** The shown views of the top activity with this id. */
    private fun views(id: Int, view: View = host.top!!.window.decorView): List<View> = when {
        // isShown is false for a view or any descendant of a hidden one, so views on a tab that is
        // not on screen are never returned.
        !view.isShown -> emptyList()
        view.id == id -> listOf(view)
        // The walk is depth-first in child order, so first() is the earliest match in layout order
        // and last() the latest.
        view is ViewGroup -> (0 until view.childCount).flatMap { views(id, view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openAbout() {
        launchToMenu()
        FeedUi.menu(this, "About us")
        assertTrue(host.runUntil { content() is BaseAboutUsFragment })
    }

    @Test
    fun `about us shows the business's details from the server`() {
        openAbout()
        // Waiting for the shop name first lets the following checks use a plain contains once the
        // server's details have arrived.
        assertTrue("about shows ${host.visibleTexts()}", shows("Demo Shop"))
        listOf("10 Market Sq, Springfield", "+100000000", "hello@demo-shop.example").forEach {
            assertTrue("about lacks $it: ${host.visibleTexts()}", host.visibleTexts().contains(it))
        }
    }

    @Test
    fun `sharing the app by link or QR code offers the app's link or its QR image and marks the app as shared`() {
        openAbout()
        assertTrue(shows("Demo Shop"))
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_share))
        // Runs the looper until the share dialog shows; the test does not assert here, and the tap
        // on the next line fails if the dialog is missing.
        host.runUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_only_text_btn).tap()
        val chooser = shadowOf(host.app).peekNextStartedActivity()
        // With a chooser, the share intent sits inside EXTRA_INTENT; without one, the started
        // intent itself carries the text.
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://share.example/app/12931", text)
        assertTrue((host.top as MenuController).marketingPopupConfig.isShared)
        // Granting the permission before the second share stands for a user who allowed it
        // earlier, so the QR path saves the image.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) // granted at an earlier share
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_share))
        assertTrue(host.runUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_qr_code_btn).tap()
        val image = shadowOf(host.app).peekNextStartedActivity().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", image.type)
        // The stream Uri must lie under the external images collection, that is, the QR image was
        // stored in the media store.
        assertTrue(image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
    }

    @Test
    fun `business terms open the PDF screen, which downloads the terms file`() {
        openAbout()
        val title = "Use this app kindly." // the terms' title as the server's app details give it
        assertTrue("about shows ${host.visibleTexts()}", shows(title))
        assertTrue(host.click(title))
        assertTrue(host.runUntil { host.top is PoliciesActivity })
        // File(filesDir.parentFile, "x").parentFile is the app's data directory, and the whole
        // tree is walked for the terms file whose content begins with the PDF header.
        val pdf = File(host.app.filesDir.parentFile, "x").parentFile!!
        assertTrue(host.runUntil { pdf.walk().any { it.name == PdfViewFragment.BUSINESS_TERMS_OF_USE_PDF && it.readText().startsWith("%PDF") } })
    }

    private fun openAddon() {
        launchToMenu()
        FeedUi.menu(this, "Our menu")
        assertTrue(host.runUntil { content() is BaseAddonFragment })
        assertTrue("addon shows ${host.visibleTexts()}", shows("Espresso"))
    }

    @Test
    fun `an addon page shows its tabs and the first tab's sections`() {
        openAddon()
        listOf("Drinks", "Food", "Strong and short").forEach {
            // Tab titles may be shown in another case than the data gives them, so the comparison
            // ignores case.
            assertTrue("addon lacks $it: ${host.visibleTexts()}", host.visibleTexts().any { t -> t.equals(it, true) })
        }
        (views(R.id.sections_recycler_view).first() as androidx.recyclerview.widget.RecyclerView).scrollToPosition(1)
        assertTrue("the first tab lacks its second section: ${host.visibleTexts()}", shows("Latte"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws as a screen does: a view outside the frame is skipped
    fun `selected addon sections are emailed to the address typed`() {
        openAddon()
        // One section on the second tab, then back to the first tab for another.
        assertTrue(host.click("Food")); host.runUntil(1_000) { false }
        // Only shown views are returned, so this picks the last email toggle of the Food tab's
        // page.
        views(R.id.section_send_by_email_tv).last().tap()
        assertTrue(host.click("Drinks")); host.runUntil(1_000) { false }
        views(R.id.section_send_by_email_tv).first().tap()
        val email = views(R.id.share_email_et).first() as EditText
        email.setText("friend@example.com")
        views(R.id.share_page_view).first().tap()
        // The stub server appends each page-email request to pageEmails in its seed, so the wait
        // is for exactly one request.
        assertTrue(host.runUntil { server.state().seed.has("pageEmails") && server.state().seed.getAsJsonArray("pageEmails").size() == 1 })
        val sent = server.state().seed.getAsJsonArray("pageEmails")[0].asJsonObject
        assertEquals("friend@example.com", sent.get("email").asString)
        // The ids are sorted because the test does not rely on the order in which the sections
        // were picked.
        assertEquals(listOf(1, 3), sent.getAsJsonArray("sectionIds").map { it.asInt }.sorted())
        assertTrue(host.runUntil { ShadowToast.getTextOfLatestToast() == host.app.getString(R.string.SHARE_SUCCESS) })
        assertTrue(email.text.isEmpty())
        // After a send the pages are rebuilt, so the views are found anew, and the toggle is
        // expected to be unchecked.
        assertTrue(host.runUntil { views(R.id.section_send_by_email_tv).isNotEmpty() }) // the pages are drawn anew
        assertFalse((views(R.id.section_send_by_email_tv).first() as CheckedTextView).isChecked)
    }

    @Test
    fun `emailing needs a selected section and a valid address`() {
        openAddon()
        val email = views(R.id.share_email_et).first() as EditText
        email.setText("friend@example.com")
        views(R.id.share_page_view).first().tap()
        // With an address but no section picked, sending shows this toast at once.
        assertEquals(host.app.getString(R.string.SELECT_ITEM_TO_SHARE), ShadowToast.getTextOfLatestToast())
        views(R.id.section_send_by_email_tv).first().tap()
        email.setText("not-an-email")
        views(R.id.share_page_view).first().tap()
        // Gives any request two seconds to arrive, so the absent pageEmails key shows that the
        // invalid address sent nothing.
        host.runUntil(2_000) { false }
        assertFalse(server.state().seed.has("pageEmails"))
    }
}
