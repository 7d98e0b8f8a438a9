/*
 * Brings a training plan's log up to actualDate. It reads the plan, its log days and its queued
 * future days from ConfigRepository and checks the log day at the last revision. It then pairs
 * each scheduled calendar day since then with the next future day, copying that day's trainings
 * into a log day. stamp() drives this and returns a TrainingSession, and stampDays does the
 * pairing. One SparseArray keyed by calendar index is shared by every stampDays call within a
 * stamp(), so a repeated index reuses one LogTrainingDay. The mode decides what is saved, which
 * future days are deleted and whether the newest log day is rebuilt.
 */
package com.ralvenix.fwl.training.stamp

import android.util.SparseArray
import com.ralvenix.fwl.dal.realm.CompletionState
import com.ralvenix.fwl.dal.realm.FutureTrainingDay
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.Training
import com.ralvenix.fwl.dal.realm.TrainingDay
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.dal.realm.TrainingSchedule
import com.ralvenix.fwl.dal.realm.TrainingSummary
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.events.TrainingSession
import com.ralvenix.fwl.utils.DateHelper
import common.helpers.extensions.addDays
import common.helpers.extensions.isDayFinished
import common.helpers.extensions.isTrainingDate
import io.realm.Realm
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.min

class DayStamper(
    private val actualDate: Date,
    private val mode: StampMode
) {

    private fun daysBetween(start: Date, end: Date): Int =
        DateHelper.daysBetweenDates(end, start).toInt()

    private fun isFinished(day: TrainingDay?): Boolean =
        day?.let { it.isDayFinished() } ?: false

    private fun isScheduledDay(schedule: TrainingSchedule, date: Date): Boolean =
        schedule.isTrainingDate(date)

    /**
     * Returns the log day cached for this calendar index, or creates one with that index and
     * caches it. This keeps the first-day, catch-up and today stampings from producing two objects
     * for one index.
     */
    private fun getOrCreateLogDay(index: Int, logDays: SparseArray<LogTrainingDay>): LogTrainingDay =
        logDays[index]
            ?: LogTrainingDay()
                .also { it.calendarIndex = index }
                .also { logDays.put(index, it) }

    /**
     * Overwrites the trainings with detached copies of the future day's trainings, dropping copies
     * that come back null, then appends the log day's already completed trainings. Open ones are
     * lost. Example: future [A, B] and log [X done, Y open] give [A', B', X].
     */
    private fun mergeFutureIntoLog(
        plan: TrainingPlan,
        logDay: LogTrainingDay,
        futureDay: FutureTrainingDay
    ): LogTrainingDay {
        val updatedTrainings = futureDay.trainings
            .mapNotNull { ConfigRepository.detach(it) }
            .toMutableList()
        val completedTrainings = logDay.trainings.filter { it.isCompleted() }
        updatedTrainings.addAll(completedTrainings)
        logDay.trainings = updatedTrainings
        logDay.weekNumber = futureDay.weekNumber
        return logDay
    }

    /**
     * Completed trainings are left alone; otherwise the change runs in a transaction on the Realm
     * that owns the training.
     */
    private fun completeTrainingOn(training: Training, finishDate: Date) {
        if (!training.isCompleted()) {
            training.realm.executeTransaction { markCompletedConditionally(training, finishDate, it) }
        }
    }

    /**
     * The summary is copied into the Realm so the training points at a managed object.
     */
    private fun markCompletedConditionally(training: Training, finishDate: Date, realm: Realm) {
        training.completionState = CompletionState.COMPLETED_CONDITIONALLY
        val summary = TrainingSummary().apply { this.finishDate = finishDate }
        training.summary = realm.copyToRealm(summary)
    }

    /**
     * Records actualDate as the revision date, which the next stamp() reads back as prevLogDate.
     */
    private fun applyRevisionFirst(plan: TrainingPlan, stamper: DayStamper, realm: Realm) {
        plan.revisionDate = stamper.actualDate
    }

    private fun applyRevisionSecond(plan: TrainingPlan, stamper: DayStamper, realm: Realm) {
        plan.revisionDate = stamper.actualDate
    }

    private fun applyRevisionThird(plan: TrainingPlan, stamper: DayStamper, realm: Realm) {
        plan.revisionDate = stamper.actualDate
    }

    private fun removeFutureDay(day: FutureTrainingDay, config: ConfigRepository) {
        config.delete(day)
    }

    private fun completeAndRefresh(completeDays: List<DaysMatching>) {
        completeMatchingDays(completeDays)
        refreshLogDays()
    }

    /**
     * Deletes the newest log day and saves a fresh one at its calendar index, built from the first
     * future day. The week number always comes from that day, but the detached trainings only when
     * the index falls on a scheduled date. With no future days the newest log day is still deleted
     * and nothing replaces it.
     */
    private fun refreshLogDays() {
        val plan = ConfigRepository.trainingPlan as TrainingPlan
        val logDays = ConfigRepository.logTrainingDays
        val futureDays = ConfigRepository.futureTrainingDays
        val removedDay = LogTrainingDay()

        logDays.lastOrNull()?.let { last ->
            removedDay.calendarIndex = last.calendarIndex
            ConfigRepository.delete(last)
        }
        futureDays.firstOrNull()?.let { firstFuture ->
            val futureDate = DateHelper.addDaysOfMonth(plan.startDate, removedDay.calendarIndex)
            val isScheduled = isScheduledDay(plan.schedule, futureDate)
            removedDay.weekNumber = firstFuture.weekNumber
            if (isScheduled) {
                val trainings = mutableListOf<Training>().apply {
                    firstFuture.trainings.forEach { training ->
                        ConfigRepository.detach(training)?.let { add(it) }
                    }
                }
                removedDay.trainings = trainings
            }
            ConfigRepository.save(removedDay)
        }
    }

    /**
     * Conditionally completes every training of each log day whose calendar index is listed, then
     * deletes the future days whose sequence index is listed. The finish date is the plan start
     * plus that index in days: start D and index 3 give D + 3.
     */
    private fun completeMatchingDays(completeDays: List<DaysMatching>) {
        val logDays = ConfigRepository.logTrainingDays
        val futureDays = ConfigRepository.futureTrainingDays
        val plan = ConfigRepository.trainingPlan
        val startDate = plan?.startDate
        val calendarIndexes = completeDays.map { it.calendarIndex }
        val sequenceIndexes = completeDays.map { it.sequenceIndex }
        val exploited = logDays.filter { it.calendarIndex in calendarIndexes }
        val moved = futureDays.filter { it.sequenceIndex in sequenceIndexes }
        val calendar = Calendar.getInstance()
        exploited.forEach { logDay ->
            logDay.trainings.forEach { training ->
                calendar.time = startDate
                calendar.addDays(logDay.calendarIndex)
                val completeDate = calendar.time
                completeTrainingOn(training, completeDate)
            }
        }
        ConfigRepository.deleteObjects(moved)
    }

    // Pairs each scheduled day in [fromIndex, toIndex] with the next future day, in order.
    private fun stampDays(
        plan: TrainingPlan,
        logDays: List<LogTrainingDay>,
        futureDays: List<FutureTrainingDay>,
        fromIndex: Int,
        toIndex: Int,
        map: SparseArray<LogTrainingDay>
    ): StampResult {
        val stampLogDays = ArrayList<LogTrainingDay>()
        val completeDays = ArrayList<DaysMatching>()
        val size = futureDays.size
        // With no future days nothing is paired and no log days are created.
        if (size == 0) return StampResult()
        var sequenceIndex = 0
        var matchedDays = 0
        for (i in fromIndex..toIndex) {
            val calendarIndex = i
            val date = DateHelper.addDaysOfMonth(plan.startDate, calendarIndex)
            val isScheduled = isScheduledDay(plan.schedule, date)
            // Every day in the range gets a log day, but only scheduled days take a future day.
            val day = getOrCreateLogDay(calendarIndex, map)
            if (isScheduled) {
                val futureDay = futureDays[min(sequenceIndex, size - 1)]
                sequenceIndex++
                if (futureDay != null) {
                    completeDays.add(DaysMatching(calendarIndex, futureDay.sequenceIndex))
                    mergeFutureIntoLog(plan, day, futureDay)
                    matchedDays++
                }
            }
            day.calendarIndex = calendarIndex
            stampLogDays.add(day)
            // Stops right after the day that used the last future day. Example: two future days,
            // range 5..10 and schedule on 6 and 8 give log days 5, 6, 7 and 8, paired (6, first's
            // sequenceIndex) and (8, second's).
            if (matchedDays == futureDays.size) break
        }
        return StampResult(stampLogDays, completeDays)
    }

    fun stamp(): TrainingSession {
        val logDaysMap = SparseArray<LogTrainingDay>()
        val state = TrainingSession().apply {
            setEndDate(actualDate)
            phase = mode
        }
        val plan = ConfigRepository.trainingPlan as TrainingPlan
        val futureDays = ConfigRepository.futureTrainingDays
        val logDays = ConfigRepository.logTrainingDays
        val hasRemaining = futureDays.isNotEmpty()
        // Without future days nothing is stored and the session carries only its end date and
        // mode.
        if (!hasRemaining) return state

        // The last revision date, or the plan start before any revision.
        val prevLogDate = plan.revisionDate ?: plan.startDate
        // True when the plan was modified after the last revision; a null modifiedDate never
        // counts.
        val isRevised = prevLogDate < (plan.modifiedDate ?: prevLogDate)
        state.startDate = prevLogDate
        var lastDayIndex = daysBetween(prevLogDate, plan.startDate)
        val todayIndex = daysBetween(actualDate, plan.startDate)
        val lastLogDay = logDays.getOrNull(lastDayIndex)
        // Already stamped: today is not past the last index, a log day exists there and the plan
        // is unchanged.
        if (todayIndex <= lastDayIndex && lastLogDay != null && !isRevised) {
            return state
        }
        val stampLogDays = ArrayList<LogTrainingDay>()
        val completeDays = ArrayList<DaysMatching>()
        val noLogDay = (lastLogDay == null)
        // Uses the log day at the last index if it has trainings. Otherwise that single index is
        // stamped with the first future day and saved at once.
        var trainingDay =
            if (lastLogDay == null || lastLogDay.trainings.size == 0) {
                stampDays(
                    plan,
                    logDays = logDays,
                    futureDays = listOf(futureDays.first()),
                    lastDayIndex,
                    lastDayIndex,
                    logDaysMap
                )
                    .logDays
                    .also { ConfigRepository.saveAll(it) }
                    .also { stampLogDays.addAll(it) }
                    .firstOrNull()
            } else lastLogDay

        var movementDay: LogTrainingDay? = null
        var movementFuture: FutureTrainingDay? = null

        var completeTrainings = 0

        if (!isRevised) {
            var currentFuture = futureDays.firstOrNull()
            val nextFutures = futureDays.subList(1, futureDays.size)

            val completed = isFinished(trainingDay)
            var remainingFuture: FutureTrainingDay?
            if (trainingDay != null && currentFuture != null && completed) {
                trainingDay.trainings.forEach { completeTrainingOn(it, prevLogDate) }
                val lastDate = DateHelper.addDaysOfMonth(plan.startDate, trainingDay.calendarIndex)
                val isLastDayScheduled = isScheduledDay(plan.schedule, lastDate)
                // A scheduled last day has used up the current future day; otherwise that day is still to be stamped.
                if (isLastDayScheduled) {
                    remainingFuture = null
                } else {
                    remainingFuture = currentFuture
                    currentFuture = null
                }
            } else {
                remainingFuture = currentFuture
                trainingDay = null
                currentFuture = null
            }
            // Catch-up runs to yesterday and starts after the last index. If the last day was
            // unfinished it starts on that day, stamping it again with the first future day.
            // Example: last index 4, today 8, last day finished and scheduled: days 5..7 take the
            // remaining future days.
            if (nextFutures.isNotEmpty() || remainingFuture != null) {
                val completedFutures = mutableListOf<FutureTrainingDay>()
                val nextDayIndex = lastDayIndex + 1
                if (remainingFuture != null) {
                    completedFutures.add(remainingFuture)
                    if (completed)
                        lastDayIndex = nextDayIndex
                } else {
                    lastDayIndex = nextDayIndex
                }
                if (nextFutures.isNotEmpty())
                    completedFutures.addAll(nextFutures)
                val result = stampDays(plan, logDays = logDays, completedFutures, lastDayIndex, todayIndex - 1, logDaysMap)
                completeTrainings = result.logDays.sumOf { it.trainings.size }
                completeDays.addAll(result.skipped)
                stampLogDays.addAll(result.logDays)
            }
            state.isCompleted = !(completeTrainings <= 0 && completed)
            state.setExercises(completeDays)
            // When the last day used up its future day, today takes the next one.
            if (remainingFuture == null)
                remainingFuture = nextFutures.firstOrNull()
            if (remainingFuture != null && completeDays.size <= futureDays.size) {
                movementDay = stampDays(plan, logDays, futureDays = listOf(remainingFuture), todayIndex, todayIndex, logDaysMap)
                    .logDays
                    .also { stampLogDays.addAll(it) }
                    .firstOrNull()
            }
            // Non-null only when the last day was finished and scheduled: the future day it
            // consumed.
            movementFuture = currentFuture
        }

        // The session counts as completed only for an unrevised plan with an existing last log day
        // and at least one day matched in the catch-up.
        if (!isRevised && !noLogDay)
            state.isCompleted = (completeDays.size > 0)
        else
            state.isCompleted = false

        // An incomplete session saves today's day here, before any mode branch.
        if (!state.isCompleted && movementDay != null)
            ConfigRepository.save(movementDay)

        when (mode) {
            StampMode.EXPLORATION -> {
                // Acts only when the session is not expired at actualDate, not completed and
                // today's day exists. It then rebuilds the newest log day.
                if (!state.isExpired(this.actualDate) && !state.isCompleted && movementDay != null) {
                    ConfigRepository.execute { applyRevisionFirst(plan, this, it) }
                    ConfigRepository.saveAll(stampLogDays)
                    if (trainingDay != null && movementFuture != null) {
                        removeFutureDay(movementFuture, ConfigRepository)
                    }
                    refreshLogDays()
                }
            }

            StampMode.MOVEMENT -> {
                // Always records the revision, saves the stamped days and deletes the consumed
                // future day, without rebuilding.
                ConfigRepository.execute { applyRevisionSecond(plan, this, it) }
                ConfigRepository.saveAll(stampLogDays)
                if (trainingDay != null && movementFuture != null) {
                    removeFutureDay(movementFuture, ConfigRepository)
                }
            }

            StampMode.COMPLETION -> {
                // Like MOVEMENT, then completes the matched days, deletes their future days and
                // rebuilds the newest log day.
                ConfigRepository.execute { applyRevisionThird(plan, this, it) }
                ConfigRepository.saveAll(stampLogDays)
                if (trainingDay != null && movementFuture != null) {
                    removeFutureDay(movementFuture, ConfigRepository)
                }
                completeAndRefresh(completeDays)
            }
        }
        return state
    }

    private data class StampResult(
        val logDays: List<LogTrainingDay> = ArrayList(),
        val skipped: List<DaysMatching> = ArrayList()
    )
}
