/*
 * Computes training progress percentages from the logged and scheduled training days in
 * ConfigRepository. getOverallProgress groups the combined days by week, scores each week and
 * averages the scores, while getWeekProgress scores only the days of one week. A week whose days
 * are all done counts as 1.0; otherwise ProgressCalculator gives its fraction.
 */
package com.ralvenix.fwl.utils

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.realm.TrainingDay
import common.helpers.training.isCompleted
import common.helpers.training.isDone
import common.helpers.training.isNonExercise

/**
 * Calculates overall progress and per-week progress based on completed and future training days.
 */
class TrainingProgressCalculator {

    fun getOverallProgress(): Int {
        val trainingLogDays = ConfigRepository.logTrainingDays
        // With no logged days the result is 0, which also keeps the average below from dividing by
        // zero.
        if (trainingLogDays.isEmpty()) return 0

        val scheduledDays = ConfigRepository.futureTrainingDays
        // The first scheduled day is skipped when the last logged day is completed or not an exercise day
        val isLastDoneOrNonExercise =
            trainingLogDays.lastOrNull()?.run { isCompleted || isNonExercise } ?: false
        // With a finished last log, scheduled days [A, B, C] become [B, C], and [A] alone becomes
        // empty.
        val futureConsSubList =
            if (!isLastDoneOrNonExercise) scheduledDays
            else if (scheduledDays.size > 1) scheduledDays.subList(1, scheduledDays.size)
            else emptyList()
        val daysSnapshot = trainingLogDays + futureConsSubList
        val weeksProgress = mutableListOf<Double>()

        daysSnapshot.groupBy(TrainingDay::getWeekNumber).values.forEach { trainingDays ->
            val absoluteProgress = when {
                trainingDays.all(TrainingDay::isDone) -> 1.0
                else -> ProgressCalculator().calculateProgress(trainingDays)
            }
            weeksProgress.add(absoluteProgress)
        }
        val totalProgress = weeksProgress.sum()

        // Takes the mean week score as a rounded percent: weeks scored 1.0 and 0.5 give round(150
        // / 2) = 75.
        return Math.round(totalProgress * 100 / weeksProgress.size).toInt()
    }

    fun getWeekProgress(week: Int): Int {
        val trainingDays = entriesForWeek(week)

        // An empty week passes all() and reports 100, and the result is truncated rather than
        // rounded.
        val absoluteProgress = if (trainingDays.all { it.isDone }) {
            1.0
        } else {
            ProgressCalculator().calculateProgress(trainingDays)
        }

        return (absoluteProgress * 100).toInt()
    }

    /**
     * Returns a filtered training days (completed + scheduled) to count week progress
     */
    private fun entriesForWeek(week: Int): List<TrainingDay> {
        val config = ConfigRepository
        val scheduledDays = config.futureTrainingDays
        // Unlike the overall figure, this never drops the first scheduled day.
        val daysSnapshot = config.logTrainingDays + scheduledDays
        return daysSnapshot.filter { it.weekNumber == week }
    }

}
