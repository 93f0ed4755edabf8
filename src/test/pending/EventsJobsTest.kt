package com.ralvevex.app12931.jobs

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.ralvevex.app12931.AppTest
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.maps.MapActivity
import com.ralvevex.app12931.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app12931.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app12931.fragment.events.list.BaseEventsFragment
import com.ralvevex.app12931.model.Location
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Jobs 32-35: the events list (attend, share, location), the calendar, event details and the map. */
class EventsJobsTest : AppTest() {

    private fun content() = (host.top as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.flContent)
    private fun shows(text: String) = host.runUntil(10_000) { host.visibleTexts().contains(text) }
    private fun event(id: Int): JsonObject = server.state().seed.getAsJsonArray("events").map { it.asJsonObject }.first { it.get("id").asInt == id }

    /** Signs in as a seed user: the tokens from the server's POST Token, kept by the app's account manager. */
    private fun signIn(): BaseActivity {
        val menu = launchToMenu()
        val body = FormBody.Builder().add("username", "demo.user@example.com").add("password", "secret1")
                .add("grant_type", "password").add("role", "1").add("appId", server.state().appId().toString()).build()
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url() + "Token").post(body).build()).execute()
        val json = JSONObject(answer.body()!!.string())
        menu.accountManager.storeToken(json.getString("access_token"), json.getString("refresh_token"))
        return menu
    }

    private fun openEvents() {
        assertTrue(host.click("Events"))
        assertTrue(host.runUntil { content() is BaseEventsFragment })
        assertTrue("events list shows ${host.visibleTexts()}", shows("Coffee tasting"))
    }

    @Test
    fun `the events list shows the server's events and attending subscribes the signed-in user`() {
        signIn()
        openEvents()
        assertTrue(host.visibleTexts().contains("Summer sale"))
        assertTrue(host.click(host.app.getString(R.string.ATTEND)))
        assertTrue(host.runUntil { event(1).getAsJsonArray("subscribers").any { it.asInt == 1 } })
        assertTrue("after attending: ${host.visibleTexts()}", shows(host.app.getString(R.string.ATTENDING)))
        // A second tap on the same row unsubscribes.
        assertTrue(host.click(host.app.getString(R.string.ATTENDING)))
        assertTrue(host.runUntil { event(1).getAsJsonArray("subscribers").size() == 0 })
    }

    @Test
    fun `sharing an event offers its name, description and address as text`() {
        launchToMenu()
        openEvents()
        val row = (content() as BaseEventsFragment).view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).getChildAt(0)
        row.findViewById<android.view.View>(R.id.container_share).performClick()
        val chooser = shadowOf(host.app).peekNextStartedActivity()
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).getStringExtra(Intent.EXTRA_TEXT)!!
        listOf("Coffee tasting", "Taste three new blends", "10 Market Sq, Springfield").forEach { assertTrue(text, text.contains(it)) }
    }

    @Test
    fun `an event's location opens the map on its coordinates`() {
        launchToMenu()
        openEvents()
        val row = (content() as BaseEventsFragment).view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).getChildAt(0)
        row.findViewById<android.view.View>(R.id.container_location).performClick()
        assertTrue(host.runUntil { host.top is MapActivity })
        val location = host.top!!.intent.getParcelableExtra<Location>("LOCATION_PREF")!!
        assertEquals(40.7128, location.coordinates.latitude, 1e-6)
        assertEquals(-74.006, location.coordinates.longitude, 1e-6)
        // The map's back button returns to the list.
        host.top!!.findViewById<android.view.View>(R.id.backButton).performClick()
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
        signIn()
        openEvents()
        assertTrue(shadowOf(host.top!!).clickMenuItem(R.id.menu_item_calendar))
        assertTrue(host.runUntil { content() is BaseEventCalendarFragment })
        val calendar = content()!!.view!!.findViewById<MaterialCalendarView>(R.id.calendar)
        val today = LocalDate.now(ZoneOffset.UTC)
        val expected = listOf(1, 2).map { Instant.ofEpochMilli(event(it).get("startDate").asLong).atZone(ZoneOffset.UTC).toLocalDate() }
                .filter { it.month == today.month }.map { it.dayOfMonth }.toSet()
        assertTrue(host.runUntil { calendar.selectedDates.map { it.day }.toSet() == expected })
    }
}
