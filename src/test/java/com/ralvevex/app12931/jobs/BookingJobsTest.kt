/*
 * Walks the booking flow through the app's screens and checks what the stub server recorded.
 * openServices signs in and opens a category, openCalendar moves on to a service's calendar, and
 * pickFirstFreeTimeAndGoOn taps a free cell and reaches the confirm screen, so tests call them in
 * that order. bookings reads the bookings the server has recorded, and slotStart reads its seeded
 * free slots, which supply the expected values. Tests that switch the booking style edit the
 * seed's appConfig before openServices launches the app.
 */
package com.ralvevex.app12931.jobs

import com.ralvevex.app12931.tap
import android.view.View
import com.ralvevex.app12931.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app12931.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app12931.fragment.booking.confirm.BaseBookingConfirmFragment
import java.time.Instant
import java.time.ZoneOffset

/** Booking jobs: category and service, extra services, staff and time, confirmation. */
class BookingJobsTest : MenuScreens() {

    /**
     * Launches the app and signs in again on each call, then opens the category once its name
     * shows.
     */
    private fun openServices(category: String) {
        launchToMenu(); signIn()
        // Dialogs are dismissed before the tap, so none covers the category row.
        menu("Booking"); check(host.runUntil { host.visibleTexts().contains(category) }); dismissDialogs()
        check(row(category))
        // The services fragment can be present before its rows are filled, so the test also waits
        // for more than one visible text before it reads the list.
        check(host.runUntil { frag() is com.ralvevex.app12931.fragment.booking.services.BaseBookingServicesFragment && host.visibleTexts().size > 1 })
    }

    @Test
    fun `a booking category lists its services with duration and price`() {
        openServices("Hair")
        val texts = host.visibleTexts()
        // Each service shows its duration and its price as one text: minutes, a slash, then the
        // price.
        listOf("Haircut", "30 min/$25.00", "Beard trim", "15 min/$10.00").forEach { assertTrue("$it not in $texts", texts.contains(it)) }
        // Massage belongs to another category and must not show in this one.
        assertTrue("Massage" !in texts)
    }

    /**
     * Reads the stub State's private bookings field by reflection, getting the server's current
     * list; it is read again on each call, so polling sees bookings made later.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bookings(): List<JsonObject> =
        com.ralvevex.app12931.stubserver.State::class.java.getDeclaredField("bookings").apply { isAccessible = true }.get(server.state()) as List<JsonObject>
    /** The seed's free slot of [staffId] number [n] (start, in ms). */
    private fun slotStart(staffId: Int, n: Int = 0): Long = server.state().seed.getAsJsonArray("freeSlots").map { it.asJsonObject }
        .filter { it.get("staffId").asInt == staffId }[n].get("startTime").asLong
    /**
     * Only texts of the form two digits, colon, two digits are kept, so other labels in the time
     * list are ignored; if the list isn't shown the result is empty.
     */
    private fun times(): List<String> = shown(R.id.recycler_time)?.let { v -> host.visibleTexts(v).filter { it.matches(Regex("\\d\\d:\\d\\d")) } } ?: emptyList()
    /**
     * Waits first with a condition that never holds, giving the time list a moment to fill before
     * it is read.
     */
    private fun shownTimes(): List<String> { host.runUntil(500) { false }; return times() }

    private fun openCalendar(service: String) {
        check(row(service))
        // The calendar counts as ready once its fragment is up and the time list has at least one
        // child; otherwise the check fails and shows what the screen holds.
        check(host.runUntil { frag() is BaseBookingCalendarFragment && shown(R.id.recycler_time)?.let { (it as RecyclerView).childCount > 0 } == true }) { "no calendar: ${host.visibleTexts()}" }
    }

    /** Taps the first free cell of the Blueberry grid (day by day, then time by time), then Next. */
    private fun pickFirstFreeTimeAndGoOn() {
        val grid = shown(R.id.recycler_calendar) as RecyclerView
        // Children are sorted by adapter position because a RecyclerView's child order is layout
        // order and need not follow the data.
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }.sortedBy { grid.getChildAdapterPosition(it) }
        // A cell counts as free when its background is a transparent ColorDrawable; first throws
        // if no cell is free.
        cells.first { (it.background as? ColorDrawable)?.color == Color.TRANSPARENT }.tap()
        // A short wait lets the tap select the cell before Next is tapped.
        host.runUntil(300) { false }
        check(tap(R.id.next_button))
        check(host.runUntil { frag() is BaseBookingConfirmFragment && shown(R.id.confirm_button_booking) != null }) { "no confirmation: ${host.visibleTexts()}" }
    }

    @Test
    fun `the calendar shows the server's free times and a booked time leaves them`() {
        openServices("Hair")
        openCalendar("Beard trim")
        // Beard trim (15 min) is John's: his free hours less the service time, every 30 minutes.
        assertEquals(listOf("09:00", "09:30", "13:00", "13:30", "14:00", "14:30"), shownTimes())
        pickFirstFreeTimeAndGoOn()
        check(tap(R.id.confirm_button_booking))
        // The booking reaches the server after the tap, so the test polls until the list is no
        // longer empty.
        assertTrue(host.runUntil { bookings().isNotEmpty() })
        val taken = bookings().single().getAsJsonArray("services").single().asJsonObject
        // The first free cell is staff member 2's first seeded slot, so that start time and staff
        // id are what the server must have stored.
        assertEquals(slotStart(2), taken.get("startDate").asLong)
        assertEquals(2, taken.get("staffId").asInt)
        // Back in the calendar, John's afternoon now starts after the booked quarter hour.
        menu("Booking"); check(host.runUntil { host.visibleTexts().contains("Hair") }); dismissDialogs(); check(row("Hair"))
        check(host.runUntil { host.visibleTexts().contains("Beard trim") })
        openCalendar("Beard trim")
        // The booked 13:00 to 13:15 moves the afternoon's first start to 13:15, and the 30-minute
        // steps run on from there; the morning times stay the same.
        assertEquals(listOf("09:00", "09:30", "13:15", "13:45", "14:15", "14:45"), shownTimes())
    }

    @Test
    fun `a staff member found by swiping the staff list is the one booked`() {
        openServices("Hair")
        openCalendar("Beard trim")
        val staff = shown(R.id.recycler_staff) as RecyclerView
        staff.scrollBy(staff.width, 0) // a swipe to the next staff member
        // Waits until the swipe has brought the wanted staff row into the list before tapping it.
        check(host.runUntil { host.visibleTexts(staff).contains("John") }) { "staff: ${host.visibleTexts(staff)}" }
        check(row("John"))
        // Picking a staff member refills the time grid, so the test waits for its cells before
        // picking one.
        check(host.runUntil { (shown(R.id.recycler_calendar) as? RecyclerView)?.let { it.childCount > 0 } == true })
        pickFirstFreeTimeAndGoOn()
        // The confirm screen must name the staff member that was picked.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("John"))
    }

    @Test
    fun `in the Substance style a service's extra services are picked in a panel before the calendar`() {
        // Template type 1 is set in the seed before openServices launches the app, so the app
        // opens in that style.
        server.state().seed.getAsJsonObject("appConfig").getAsJsonObject("appStyle").addProperty("bookingTemplateType", "1")
        openServices("Hair")
        check(row("Haircut"))
        // The extra services show in a dialog, so the dialog's own decor view is searched rather
        // than the activity's.
        check(host.runUntil { dialogs().any { host.visibleTexts(it.window!!.decorView).contains("Beard trim") } }) { "no panel: ${host.visibleTexts()}" }
        // The newest dialog is taken to be the panel.
        val panel = dialogs().last().window!!.decorView
        check(host.click("Beard trim", panel))
        panel.findViewById<View>(R.id.next_button).tap()
        check(host.runUntil { frag() is BaseBookingCalendarFragment }) { "no calendar: ${host.visibleTexts()}" }
    }

    @Test
    fun `confirming with cash books with the comment and tells the user`() {
        openServices("Hair")
        openCalendar("Beard trim")
        pickFirstFreeTimeAndGoOn()
        // No staff was picked: any staff member, and the total of the one service.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(listOf("Any", "15 min / $10.00")))
        // The typed comment must reach the stored booking unchanged.
        type(R.id.comment, "Short please")
        check(tap(R.id.cash)); check(tap(R.id.confirm_button_booking))
        assertTrue(host.runUntil { bookings().isNotEmpty() })
        assertEquals("Short please", bookings().single().get("comment").asString)
        // The toast's text must equal the app's BOOKING_CONFIRMED string.
        assertTrue(host.runUntil { ShadowToast.getTextOfLatestToast() == host.app.getString(R.string.BOOKING_CONFIRMED) })
        // After booking, the app leaves the confirm screen.
        assertTrue(host.runUntil { frag() !is BaseBookingConfirmFragment })
    }

    @Test
    fun `in the Violet style a service's extra services are picked before the calendar`() {
        // Template type 2 is set before the app starts and selects the Violet screens.
        server.state().seed.getAsJsonObject("appConfig").getAsJsonObject("appStyle").addProperty("bookingTemplateType", "2")
        openServices("Hair")
        check(row("Haircut"))
        check(host.runUntil { frag() is com.ralvevex.app12931.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment && host.visibleTexts().contains("Beard trim") })
        check(row("Beard trim")); check(tap(R.id.next_button))
        check(host.runUntil { frag() is BaseBookingCalendarFragment })
        // The day of John's afternoon: a haircut from him followed by his beard trim fits three times.
        val day = Instant.ofEpochMilli(slotStart(2)).atZone(ZoneOffset.UTC).toLocalDate()
        // The date strip starts at the current UTC month; a slot in another month is taken to be
        // in the next one, one arrow tap away.
        if (day.month != java.time.LocalDate.now(ZoneOffset.UTC).month) check(tap(R.id.calendar_arrow_right))
        check(host.runUntil { shown(R.id.recycler_date)?.let { host.visibleTexts(it).contains(day.dayOfMonth.toString()) } == true }) { "no day ${day.dayOfMonth}: ${host.visibleTexts()}" }
        check(host.click(day.dayOfMonth.toString(), shown(R.id.recycler_date)!!))
        // The trim alone offered starts from 13:00 to 14:30; the added 30-minute haircut moves the
        // last start back by 30 minutes, to 14:00.
        assertTrue("times: ${times()}", host.runUntil { times() == listOf("13:00", "13:30", "14:00") })
    }

    @Test
    fun `paying a deposit by card books and opens the provider's payment page`() {
        openServices("Spa")
        openCalendar("Massage")
        pickFirstFreeTimeAndGoOn()
        // Cash first, then a change of mind: the card button is still there to pick.
        check(tap(R.id.cash)); host.runUntil(1_000) { false }
        check(tap(R.id.credit_card)); check(tap(R.id.confirm_button_booking))
        // The deposit choice comes up in a dialog after confirming; the last dialog that holds a
        // deposit option is the one used.
        check(host.runUntil { dialogs().any { it.findViewById<View>(R.id.deposit_option) != null } })
        val panel = dialogs().last { it.findViewById<View>(R.id.deposit_option) != null }
        // The deposit amount must appear somewhere among the panel's texts.
        assertTrue(host.visibleTexts(panel.window!!.decorView).toString(), host.visibleTexts(panel.window!!.decorView).any { it.contains("$15.00") })
        panel.findViewById<View>(R.id.deposit_option).tap()
        panel.findViewById<View>(R.id.confirm_button).tap()
        assertTrue(host.runUntil { bookings().isNotEmpty() })
        // After the deposit choice, the stored booking carries isFull set to false.
        assertEquals(false, bookings().single().getAsJsonObject("info").get("isFull").asBoolean)
        // A card payment then hands over to the web payment screen.
        assertTrue(host.runUntil { frag() is com.ralvevex.app12931.fragment.shop.WebPaymentFragment })
    }
}
