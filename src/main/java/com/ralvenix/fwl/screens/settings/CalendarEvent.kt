package com.ralvenix.fwl.screens.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * A workout reminder for the calendar: its time ("H:mm") on the weekdays (Calendar.DAY_OF_WEEK).
 */
class CalendarEvent(val time: String, val days: IntArray) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(time)
        dest.writeIntArray(days)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarEvent> {
            override fun createFromParcel(source: Parcel) = CalendarEvent(source.readString()!!, source.createIntArray()!!)
            override fun newArray(size: Int) = arrayOfNulls<CalendarEvent>(size)
        }
    }
}

/**
 * The weekdays that share one reminder time, gathered before they become a CalendarEvent.
 */
class EventChain(val time: String) {
    val weekDays = LinkedHashSet<Int>()
}
