/*
 * Syncs workout reminders to the device calendar as a JobIntentService job started through enqueue
 * under a fixed job id. onHandleWork finds the account's calendar and deletes this package's
 * earlier events there. It then inserts one recurring weekly event for each CalendarEvent that has
 * weekdays, ending at the UTC form of endDate.
 */
package com.ralvenix.fwl.dal.http

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import androidx.core.app.JobIntentService
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.settings.CalendarEvent
import com.ralvenix.fwl.utils.CalendarUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes the plan's workouts into the calendar of the Google account "accountName": this app's
 * events there are replaced by one weekly event per CalendarEvent of "events", repeating until
 * "endDate". An intent without events only removes them.
 */
class CalendarSincService : JobIntentService() {

    fun enqueue(context: Context, intent: Intent) = enqueueWork(context, CalendarSincService::class.java, JOB_ID, intent)

    public override fun onHandleWork(intent: Intent) {
        val account = intent.getStringExtra("accountName") ?: return
        // Only the first calendar row of the account is used; with no account extra or no
        // calendar, the job returns before deleting anything.
        val calendarId = contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), "${Calendars.ACCOUNT_NAME} = ?", arrayOf(account), null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        // Inserted events carry the same package tag, so the next run removes exactly these and
        // leaves the user's own events alone.
        contentResolver.delete(Events.CONTENT_URI, "${Events.CALENDAR_ID} = ? AND ${Events.CUSTOM_APP_PACKAGE} = ?", arrayOf(calendarId.toString(), packageName))
        // RRULE's UNTIL needs the UTC basic form; a missing endDate becomes 0, giving
        // "19700101T000000Z".
        val until = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(intent.getLongExtra("endDate", 0)))
        for (event in intent.getParcelableArrayListExtra<CalendarEvent>("events").orEmpty()) {
            // An empty weekday list would give an empty BYDAY, so such events are skipped.
            if (event.weekDays.isEmpty()) continue
            // "07:30" gives hour 7 and minute 30; a part that is not a number throws.
            val (hour, minute) = event.time.split(":").map { it.toInt() }
            val start = CalendarUtils.getCalendar().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
            contentResolver.insert(Events.CONTENT_URI, ContentValues().apply {
                put(Events.CALENDAR_ID, calendarId)
                put(Events.TITLE, getString(R.string.calendar_workout_title))
                put(Events.DTSTART, start.timeInMillis)
                // Recurring events take a DURATION rather than an end time; PT30M is thirty
                // minutes.
                put(Events.DURATION, "PT30M")
                put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(Events.CUSTOM_APP_PACKAGE, packageName)
                // Weekdays count from 1 for Sunday in Calendar's order, so [2, 4] gives
                // "BYDAY=MO,WE"; a value outside 1–7 throws.
                put(Events.RRULE, "FREQ=WEEKLY;UNTIL=$until;BYDAY=" + event.weekDays.joinToString(",") { WEEKDAYS[it - 1] })
            })
        }
    }

    companion object {
        private const val JOB_ID = 4101
        private val WEEKDAYS = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
    }
}
