package com.ralvenix.fwl.screens.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * A weekly calendar event handed to CalendarSincService: its time ("H:mm") and weekdays
 * (Calendar.DAY_OF_WEEK values).
 */
class CalendarEvent(val time: String, val weekDays: IntArray) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(time)
        dest.writeIntArray(weekDays)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CalendarEvent> {
        override fun createFromParcel(source: Parcel) = CalendarEvent(source.readString()!!, source.createIntArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<CalendarEvent>(size)
    }
}
