/*
 * Turns a birth timestamp into the whole number of years lived up to today. Both dates are read
 * from calendars in the default time zone.
 */
package com.ralvenix.fwl.utils.age

import com.ralvenix.fwl.utils.TimestampMapper
import java.util.Calendar
import java.util.Date

class AgeCalculator : TimestampMapper {
    override fun toDayIndex(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        val dobYear = calendar.get(Calendar.YEAR)
        val dobMonth = calendar.get(Calendar.MONTH) + 1
        val dobDay = calendar.get(Calendar.DAY_OF_MONTH)

        val today = Calendar.getInstance()
        val todayYear = today.get(Calendar.YEAR)
        val todayMonth = today.get(Calendar.MONTH) + 1
        val todayDay = today.get(Calendar.DAY_OF_MONTH)

        val diffYears = todayYear - dobYear

        // Subtracts one year when this year's birthday is still ahead. If the birth year is 10
        // years back and the birth month is later than today's month, the result is 9.
        return if (dobMonth > todayMonth || dobMonth == todayMonth && dobDay > todayDay) {
            diffYears - 1
        } else {
            diffYears
        }
    }
}
