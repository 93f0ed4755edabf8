/*
 * Both public calls route through requestPermission, which wraps the calendar action and
 * onFinished into granted and denied listeners. Each request gets a new PermissionHelper. The
 * action receives the fragment's context and either inserts one event per service into the first
 * visible calendar or deletes events matched by title and start time.
 */
package com.ralvevex.app12931.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.util.permission.OnPermissionDeniedListener
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.TimeZone

/**
 * Copies booked appointments into the device calendar (one event per service) and removes them
 * when declined. The fragment must forward onRequestPermissionsResult. The callback runs in every
 * case, once the calendar is handled or the permission is refused.
 */
class CalendarHelper(private val fragment: Fragment) {

    /**
     * Holds only the latest request's helper. A second request made before the first result
     * arrives replaces it, so the earlier callbacks can no longer be reached from here.
     */
    private var permissionHelper: PermissionHelper? = null

    fun requestPermissionAndInsertToAndroidCalendar(appointment: AppointmentModel, onFinished: () -> Unit) {
        requestPermission(onFinished) { context -> insertEvents(context, appointment) }
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onFinished: () -> Unit) {
        requestPermission(onFinished) { context -> deleteEvents(context, appointment) }
    }

    /**
     * Does nothing before any request has been made. Otherwise the request code and results go to
     * the current helper unchanged.
     */
    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestPermission(onFinished: () -> Unit, action: (Context) -> Unit) {
        // With no context the action is skipped, but onFinished still runs. Exceptions thrown by
        // the action are logged and caught, so onFinished still runs after a failed calendar
        // change.
        val granted = OnPermissionGrantedListener {
            fragment.context?.let {
                try {
                    action(it)
                } catch (e: Exception) {
                    Timber.e(e, "calendar update failed")
                }
            }
            onFinished()
        }
        val denied = OnPermissionDeniedListener { onFinished() }
        // The helper is stored so that onRequestCalendarPermissionsResult can reach it later.
        permissionHelper = PermissionHelper(CALENDAR_PERMISSIONS, granted, denied).also {
            it.attemptRequestPermissions(fragment)
        }
    }

    private fun insertEvents(context: Context, appointment: AppointmentModel) {
        // Uses the first visible calendar; when there is none, nothing is inserted.
        val calendarId = findCalendarId(context) ?: return
        appointment.appointmentServices.forEach { service ->
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, service.name.orEmpty())
                // Start and end are converted from local date-time to epoch millis, and the
                // default zone id is stored alongside them.
                put(CalendarContract.Events.DTSTART, service.startDate.millis())
                put(CalendarContract.Events.DTEND, service.endDate.millis())
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            // One event per service; the returned uri is not kept.
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        }
    }

    private fun deleteEvents(context: Context, appointment: AppointmentModel) {
        // Matches by exact title and start millis across all calendars, so an unrelated event with
        // the same title and start is removed as well. A null service name matches the empty title
        // it was inserted with.
        appointment.appointmentServices.forEach { service ->
            context.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
                    "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} = ?",
                    arrayOf(service.name.orEmpty(), service.startDate.millis().toString()))
        }
    }

    /**
     * Queries only _ID, with VISIBLE = 1. A null cursor yields null.
     */
    private fun findCalendarId(context: Context): Long? =
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                    arrayOf(CalendarContract.Calendars._ID),
                    "${CalendarContract.Calendars.VISIBLE} = ?", arrayOf("1"), null)?.use {
                // The first row the provider returns wins; an empty result gives null.
                if (it.moveToFirst()) it.getLong(0) else null
            }

    /**
     * Joda reads the local date-time in the default time zone, so 10:00 local in UTC+2 becomes the
     * millis of 08:00 UTC.
     */
    private fun LocalDateTime.millis(): Long = toDate().time

    companion object {
        /**
         * Both permissions are requested together because the code reads calendars and writes
         * events.
         */
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }
}
