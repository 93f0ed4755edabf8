/*
 * Drives the events screens against the stub server's seed: the list with attend, share and
 * location, then the details, the calendar and the map. event reads a seeded event from the
 * server's state, so a test can see subscribers that the app's requests changed. row finds a list
 * row by its text among the laid-out children. Attending needs a signed-in user; the other jobs
 * run signed out.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.content.Intent
import com.google.gson.JsonObject
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.maps.MapActivity
import com.ralvevex.app12931.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app12931.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app12931.fragment.events.list.BaseEventsFragment
import com.ralvevex.app12931.model.Location
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** The events list (attend, share, location), the calendar, event details and the map. */
class EventsJobsTest : AppTest() {

    private fun content() = FeedUi.screen(this)
    /**
     * Polls for up to 10 s until the text shows.
     */
    private fun shows(text: String) = host.runUntil(10_000) { host.visibleTexts().contains(text) }
    /**
     * first throws if no seeded event has that id.
     */
    private fun event(id: Int): JsonObject = server.state().seed.getAsJsonArray("events").map { it.asJsonObject }.first { it.get("id").asInt == id }

    private fun openEvents() {
        FeedUi.menu(this, "Events")
        FeedUi.await(this, BaseEventsFragment::class.java)
        // Waiting for a known event title keeps a test from reading an empty list.
        assertTrue("events list shows ${host.visibleTexts()}", shows("Coffee tasting"))
    }

    /** The list row that shows [name]. */
    private fun row(name: String): android.view.View {
        val recycler = content()!!.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // Only the children laid out now are searched, so the row must be on screen; first throws
        // otherwise.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { host.visibleTexts(it).contains(name) }
    }

    @Test
    fun `the events list shows the server's events and attending subscribes the signed-in user`() {
        launchToMenu(); FeedUi.signIn(this)
        openEvents()
        assertTrue(host.visibleTexts().contains("Summer sale"))
        assertTrue("row: ${host.visibleTexts(row("Coffee tasting"))}", host.click(host.app.getString(R.string.ATTEND), row("Coffee tasting")))
        // The signed-in user, id 1, must be added to the event's subscribers on the server.
        assertTrue(host.runUntil { event(1).getAsJsonArray("subscribers").any { it.asInt == 1 } })
        // The row's button then reads ATTENDING.
        assertTrue(host.runUntil { host.visibleTexts(row("Coffee tasting")).contains(host.app.getString(R.string.ATTENDING)) })
        // Coming back, the list still offers to leave the event; a tap there unsubscribes.
        openEvents()
        // Tapping ATTENDING on the reopened list leaves the event.
        assertTrue("reopened: ${host.visibleTexts()}", host.click(host.app.getString(R.string.ATTENDING), row("Coffee tasting")))
        // Leaving must empty the event's subscribers on the server.
        assertTrue(host.runUntil { event(1).getAsJsonArray("subscribers").size() == 0 })
    }

    @Test
    fun `sharing an event offers its name, description and address as text`() {
        launchToMenu()
        openEvents()
        row("Coffee tasting").findViewById<android.view.View>(R.id.container_share).tap()
        val chooser = FeedUi.startedIntent(this)!!
        // The text is read from the intent the chooser wraps, or from the started intent itself if
        // it wraps none.
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).getStringExtra(Intent.EXTRA_TEXT)!!
        listOf("Coffee tasting", "Taste three new blends", "10 Market Sq, Springfield").forEach { assertTrue(text, text.contains(it)) }
    }

    @Test
    fun `an event's location opens the map on its coordinates`() {
        launchToMenu()
        openEvents()
        row("Coffee tasting").findViewById<android.view.View>(R.id.container_location).tap()
        assertTrue(host.runUntil { host.top is MapActivity })
        // The map screen receives the location as a parcelable extra named LOCATION_PREF.
        val location = host.top!!.intent.getParcelableExtra<Location>("LOCATION_PREF")!!
        // Coordinates must match to within 1e-6.
        assertEquals(40.7128, location.coordinates.latitude, 1e-6)
        assertEquals(-74.006, location.coordinates.longitude, 1e-6)
        // The map's back button returns to the list.
        host.top!!.findViewById<android.view.View>(R.id.backButton).tap()
        assertTrue(host.runUntil { host.top !is MapActivity })
        assertTrue(content() is BaseEventsFragment)
    }

    @Test
    fun `tapping an event opens its details from the server`() {
        launchToMenu()
        openEvents()
        assertTrue(host.click("Coffee tasting"))
        assertTrue(host.runUntil { content() is BaseEventDetailsFragment })
        assertTrue("details show ${host.visibleTexts()}", shows("Taste three new blends"))
    }

    @Test
    fun `the calendar marks the days of this month that have events`() {
        launchToMenu(); FeedUi.signIn(this)
        openEvents()
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_calendar))
        assertTrue(host.runUntil { content() is BaseEventCalendarFragment })
        val calendar = content()!!.view!!.findViewById<MaterialCalendarView>(R.id.calendar)
        val today = LocalDate.now(ZoneOffset.UTC)
        // The start dates of events 1 and 2 are turned into UTC days; only days in the current
        // month are expected, since the calendar shows this month.
        val expected = listOf(1, 2).map { Instant.ofEpochMilli(event(it).get("startDate").asLong).atZone(ZoneOffset.UTC).toLocalDate() }
                .filter { it.month == today.month }.map { it.dayOfMonth }.toSet()
        // The calendar marks event days as selected dates, which are compared by day of month.
        assertTrue(host.runUntil { calendar.selectedDates.map { it.day }.toSet() == expected })
    }
}
