/*
 * Estimates plan completion as logged progress divided by logged progress plus the number of
 * future days. calculateProgress splits the days by type, and accumulate sums dayProgress over
 * every logged day except the last. snapshot then adds the last logged day's progress. These three
 * steps share the fields, so accumulate must run before snapshot. With no logged days the result
 * is 0.0.
 */
package com.ralvenix.fwl.utils

import com.ralvenix.fwl.dal.realm.FutureTrainingDay
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.TrainingDay
import core.helpers.days.currentWorkoutCount
import core.helpers.days.totalWorkoutCount

class ProgressCalculator {
    private var totalDays = 0.0
    private var completedProgress = 0.0
    private var isSingleDay = false

    private class Range(val start: Double, val end: Double)

    /**
     * A day scores done/total up to 1.0, and extra workouts add a shrinking bonus of 1/2, 1/3 and
     * so on. For example, 5 done of 3 planned gives 1.0 + 1/2 = 1.5. With 0 planned, 2 done gives
     * 1.0 and 3 done gives 1.5.
     */
    private fun dayProgress(day: TrainingDay): Double {
        var progress: Double
        val currentWorkout = day.currentWorkoutCount()
        val totalWorkouts = day.totalWorkoutCount()
        if (currentWorkout <= totalWorkouts) {
            progress = if (totalWorkouts > 0) {
                currentWorkout / totalWorkouts.toDouble()
            } else {
                0.0
            }
        } else {
            progress = 1.0
            (2 until currentWorkout - totalWorkouts + if (totalWorkouts > 0) 1 else 0).forEach {
                progress += 1.0 / it
            }
        }
        return progress
    }

    private fun accumulate(futureDays: List<FutureTrainingDay>, doneDays: List<LogTrainingDay>) {
        val clampedDays = ArrayList<LogTrainingDay>().apply {
            if (doneDays.isNotEmpty()) {
                addAll(doneDays.subList(0, doneDays.size - 1))
            }
        }
        isSingleDay = futureDays.size <= 1
        completedProgress = 0.0
        clampedDays.forEach { completedProgress += dayProgress(it) }
        totalDays = futureDays.size.toDouble()
    }

    private fun snapshot(day: LogTrainingDay): Range {
        val resultProgress = completedProgress + dayProgress(day)
        return Range(totalDays, totalDays + resultProgress)
    }

    fun calculateProgress(days: Collection<TrainingDay>): Double {
        val future = ArrayList<FutureTrainingDay>()
        val done = ArrayList<LogTrainingDay>()

        days.forEach { day ->
            when (day) {
                is FutureTrainingDay -> future.add(day)
                is LogTrainingDay -> done.add(day)
            }
        }

        var progress = 0.0

        if (done.isNotEmpty()) {
            accumulate(future, done)
            snapshot(done.last()).apply {
                // Since end minus start is the logged progress, this equals logged/(future +
                // logged). For example, three fully done logged days and 2 future days give 3/5 =
                // 0.6.
                progress = (end - start) / end
            }
        }

        return progress
    }
}
