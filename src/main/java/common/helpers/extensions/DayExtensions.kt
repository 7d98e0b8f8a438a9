@file:JvmName("DayExtensions")

package common.helpers.extensions

import com.ralvenix.fwl.dal.realm.TrainingDay
import com.ralvenix.fwl.dal.realm.TrainingSchedule
import java.util.Calendar
import java.util.Date

fun Calendar.addDays(days: Int) = add(Calendar.DAY_OF_YEAR, days)

/**
 * A day is finished once one of its trainings is completed.
 */
fun TrainingDay.isDayFinished(): Boolean = trainings.any { it.isCompleted() }

/**
 * Whether the date's weekday is one of the schedule's.
 */
fun TrainingSchedule.isTrainingDate(date: Date): Boolean =
    weekdays.contains(Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK))
