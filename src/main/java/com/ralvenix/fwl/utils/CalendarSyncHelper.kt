/*
 * Turns the home-screen training plan into weekly reminder events and hands them to
 * CalendarSincService. scheduleSync zips the plan days with the unit-system Single through
 * HomeScreenMapper and feeds the resulting HomeScreenData to syncCalendarEvents. That method
 * builds one EventChain per configured reminder and collects the weekdays each chain applies to.
 * Only when calendar sync is enabled does it enqueue an intent with the enabled reminders' events,
 * the account name and the last day's timestamp. clearCalendarEvents enqueues an intent that
 * carries only the account name and then clears the stored name.
 */
package com.ralvenix.fwl.utils

import android.content.Intent
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.http.CalendarSincService
import com.ralvenix.fwl.screens.home.HomeScreenData
import com.ralvenix.fwl.screens.home.HomeScreenMapper
import com.ralvenix.fwl.screens.home.TrainingPlanProvider
import com.ralvenix.fwl.screens.settings.CalendarEvent
import com.ralvenix.fwl.screens.settings.EventChain
import com.ralvenix.fwl.screens.settings.SettingsStorage
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

object CalendarSyncHelper {

    private fun syncCalendarEvents(home: HomeScreenData) {
        val calendarEvents = ArrayList<EventChain>()

        val list = home.days
        val reminders = ConfigRepository.getInstance().reminderItems

        // Chains are created in reminder order, so chain i always belongs to reminders[i], and the
        // loop at the end relies on this.
        for (reminder in reminders) {
            calendarEvents.add(EventChain(reminder.reminderTime))
        }

        for (d in list) {
            val exercises = d.getWorkouts()

            var id = 0
            val workouts = TreeMap<String, Any>()

            for (e in exercises) {
                val item = e
                if (reminders.getOrNull(id)?.isEnabled == true) {
                    workouts[reminders[id].reminderTime] = item
                }

                id++
            }

            // A day with n workouts, where n is 1 to 3, adds its weekday to the first n chains, so
            // the k-th reminder is linked only to days with at least k workouts. For example, a
            // Tuesday with 2 workouts adds 3 (Calendar.TUESDAY) to chains 0 and 1. Days with 0 or
            // more than 3 workouts add nothing, and getOrNull skips chains that do not exist.
            when (exercises.size) {
                1 -> {
                    calendarEvents.getOrNull(0)?.weekDays?.add(dayOfWeek(Date(d.timestamp)))
                }
                2 -> {
                    calendarEvents.getOrNull(0)?.weekDays?.add(dayOfWeek(Date(d.timestamp)))
                    calendarEvents.getOrNull(1)?.weekDays?.add(dayOfWeek(Date(d.timestamp)))
                }
                3 -> {
                    calendarEvents.getOrNull(0)?.weekDays?.add(dayOfWeek(Date(d.timestamp)))
                    calendarEvents.getOrNull(1)?.weekDays?.add(dayOfWeek(Date(d.timestamp)))
                    calendarEvents.getOrNull(2)?.weekDays?.add(dayOfWeek(Date(d.timestamp)))
                }
            }

        }

        if (SettingsStorage.getInstance().isCalendarSyncEnabled) {
            val intent = Intent()

            val events = ArrayList<CalendarEvent>()

            for ((i, chain) in calendarEvents.withIndex()) {
                // Copies the collected weekdays into an IntArray in the collection's iteration
                // order.
                val days = IntArray(chain.weekDays.size) {
                    chain.weekDays.elementAt(it)
                }

                // Disabled reminders still collect weekdays above but produce no event here.
                if (reminders[i].isEnabled) {
                    events.add(CalendarEvent(chain.time, days))
                }

            }

            intent.putParcelableArrayListExtra("events", events)
            intent.putExtra("accountName", SettingsStorage.getInstance().googleAccountName)
            intent.putExtra("endDate", home.days.last().timestamp)

            CalendarSincService().enqueue(FitnessApplication.instance.applicationContext, intent)

        }
    }

    /**
     * Returns 1 for Sunday through 7 for Saturday, in the time zone of the calendar that
     * CalendarUtils supplies.
     */
    private fun dayOfWeek(date: Date): Int {
        val calendar = CalendarUtils.getCalendar()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    fun clearCalendarEvents() {
        val intent = Intent()
        intent.putExtra("accountName", SettingsStorage.getInstance().googleAccountName)
        CalendarSincService().enqueue(FitnessApplication.instance.applicationContext, intent)
        // The name is put into the intent before it is nulled, so the service still receives it.
        SettingsStorage.getInstance().googleAccountName = null
    }

    fun scheduleSync() {
        val modelStream = TrainingPlanProvider().days
        val unitSystemStream = UnitSystemPrefs.getInstance().observeUnitSystem()
        // Single.just wraps days that have already been fetched, so the unit-system Single alone
        // decides when the mapper runs, and each call syncs once.
        Single.zip(Single.just(modelStream),
                unitSystemStream,
                HomeScreenMapper()).subscribe { home ->
            syncCalendarEvents(home)
        }
    }

}
