/*
 * Turns the ordered list of training days and the chosen unit system into HomeScreenData for the
 * home screen. apply walks the days in order. Logged days become calendar entries dated by their
 * finish time or by now. Future days are placed on the following scheduled weekdays by moving one
 * shared Calendar forward. Each entry gets a TrainingListProvider whose init builds Workout rows
 * through buildItems, and every provider shares one title cache. After the loop it adds overall
 * progress, a week grid that starts at the plan's start month, the initial weight and the summed
 * calories.
 */
package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.dal.realm.CompletionState
import com.ralvenix.fwl.dal.realm.Exercise
import com.ralvenix.fwl.dal.realm.FutureTrainingDay
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.Training
import com.ralvenix.fwl.dal.realm.TrainingDay
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.model.DayStatus
import com.ralvenix.fwl.model.TrainingType
import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.utils.CalendarGrid
import com.ralvenix.fwl.utils.CalendarUtils
import com.ralvenix.fwl.utils.DateHelper
import com.ralvenix.fwl.utils.StringResolver
import com.ralvenix.fwl.utils.TrainingProgressCalculator
import com.ralvenix.fwl.utils.converter.WeightConverter
import com.ralvenix.fwl.widget.calendar.CalendarView
import common.helpers.extensions.isTrainingDate
import io.reactivex.functions.BiFunction
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import java.util.Date
import java.util.HashMap
import kotlin.math.max
import kotlin.math.min

/**
 * As an RxJava BiFunction it can combine a stream of day lists with a stream of unit systems.
 */
class HomeScreenMapper : BiFunction<List<TrainingDay>, UnitSystem, HomeScreenData> {

    private val weightConverter =
        WeightConverter()
    private val subscriptionRepository = SubscriptionManager()

    override fun apply(days: List<TrainingDay>, unitSystem: UnitSystem): HomeScreenData {
        val calendarDays = mutableListOf<CalendarDay>()

        val plan = ConfigRepository.getInstance().trainingPlan as TrainingPlan

        // True when the schedule does not mark today as a training date; used at the end to decide
        // todayFromCompletedTrainings.
        val hasRestDays = !plan.schedule.isTrainingDate(Date())
        val daysInWeek = plan.schedule.weekdays

        var hasCurrentDay = false
        // Stays true when the day list is empty, because the subscription status is only read
        // inside the branch below.
        var isBasicAccount = true

        if (days.isNotEmpty()) {
            val subscriptionStatus = subscriptionRepository.subscriptionStatus2
            isBasicAccount = subscriptionStatus.isBasicAccount
            val calendar = CalendarUtils.getCalendar()

            var index = 1
            // Taken before any calendar.add, so the current logged day is stamped with the
            // starting time even though the loop later moves the calendar for future days.
            val initTime = calendar.timeInMillis

            // Resolved titles by resource name, shared by every provider; the providers run when
            // init is called, so the cache may fill after apply returns.
            val titles = HashMap<String?, String?>()

            val settingsStorage = SettingsStorage.getInstance()
            val isWarmupEnabled = settingsStorage.isWarmupEnabled
            val isCooldownEnabled = settingsStorage.isCooldownEnabled

            // Week counters carry over between logged and future days, so numbering continues
            // across both kinds.
            var prevWeek = 0
            var weekDayNumber = 0
            var isFirstFutureDay = true
            val onPause = subscriptionStatus.isOnHold || subscriptionStatus.isOnPause

            for(i in days.indices) {
                val item = days[i]
                if (item is LogTrainingDay) {

                    // A logged day is the current one when it is last in the list or directly
                    // followed by a future day; in [Log, Log, Future] only the second entry
                    // qualifies.
                    val lastDay = i == days.size - 1 || days[i + 1] is FutureTrainingDay

                    // The current day shows all its trainings; earlier days keep only completed
                    // ones.
                    val trainings = if (lastDay) {
                        item.trainings
                    } else {
                        item.completedTrainings()
                    }

                    // A past day with nothing completed produces no entry and does not advance
                    // index or the week counters.
                    if (trainings.isEmpty()) {
                        continue
                    }

                    hasCurrentDay = hasCurrentDay || lastDay

                    val date = if (lastDay) {
                        initTime
                    } else {
                        // Past days are dated by the finish time of their first completed
                        // training.
                        trainings[0].summary!!.finishDate.time
                    }

                    val trainingList = object : TrainingListProvider{
                        override fun init(): List<Workout> {
                            // Passes the unfiltered list, but done = !lastDay makes buildItems
                            // drop incomplete trainings on past days, matching the filter above.
                            return buildItems(item.trainings, onPause, !lastDay, lastDay, titles, isWarmupEnabled, isCooldownEnabled)
                        }
                    }

                    var todayIndex = 0
                    if (lastDay) {
                        // Only the current day builds its list here, to find which workout to
                        // highlight.
                        todayIndex = findCurrentIndex(trainingList.init())
                    }


                    // weekDayNumber restarts at 1 when the week changes; weeks 1, 1, 2 give 1, 2,
                    // 1.
                    if (item.weekNumber == prevWeek) {
                        weekDayNumber++
                    } else {
                        prevWeek = item.weekNumber
                        weekDayNumber = 1
                    }

                    // Every training truly completed gives COMPLETED_TRULY; otherwise any
                    // conditional completion gives COMPLETED_CONDITIONALLY; so one truly plus one
                    // conditional yields conditional.
                    val completionState = if (trainings.all { it.isCompletedTruly() }) {
                        CompletionState.COMPLETED_TRULY
                    } else if (trainings.any { it.isCompletedConditionally() }) {
                        CompletionState.COMPLETED_CONDITIONALLY
                    } else {
                        CompletionState.NOT_COMPLETED
                    }

                    val calendarDay = CalendarDay(date,
                        index,
                        trainingList,
                        item.calendarIndex,
                        sequentialPosition = -1,
                        completionState = completionState,
                        ready = lastDay,
                        planned = false,
                        todayIndex = todayIndex,
                        daysInWeek = plan.schedule.weekdays.size,
                        weekNumber = item.weekNumber,
                        weekDayNumber = weekDayNumber)

                    calendarDays.add(calendarDay)
                    index++
                } else if (item is FutureTrainingDay) {
                    // Advance the calendar to the next scheduled weekday
                    var found = false
                    var step = min(i, 1)
                    while (!found) {
                        // step is 0 on the first pass when the list starts with a future day, so
                        // the current date is tested without moving. Every other pass moves one
                        // day forward.
                        calendar.add(DATE, step)
                        step = 1
                        val weekDay = calendar[DAY_OF_WEEK]
                        // Stops at the first date whose Calendar DAY_OF_WEEK value is in the
                        // schedule. With today Monday and weekdays Monday, Wednesday and Friday, a
                        // future day after the current one skips Tuesday and lands on Wednesday.
                        if (daysInWeek.contains(weekDay)) {
                            found = true
                        }
                    }
                    val trainingList = object : TrainingListProvider{
                        override fun init(): List<Workout> {
                            return buildItems(item.trainings, onPause, done = false, ready = false, titles, isWarmupEnabled, isCooldownEnabled)
                        }
                    }

                    if (item.weekNumber == prevWeek) {
                        weekDayNumber++
                    } else {
                        prevWeek = item.weekNumber
                        weekDayNumber = 1
                    }

                    calendarDays.add(
                        CalendarDay(calendar.timeInMillis,
                        index,
                        trainingList,
                        position = -1,
                        sequentialPosition = item.sequenceIndex,
                        completionState = CompletionState.NOT_COMPLETED,
                        ready = false,
                        planned = isFirstFutureDay,
                        todayIndex = 0,
                        daysInWeek = plan.schedule.weekdays.size,
                        weekNumber = item.weekNumber,
                        weekDayNumber = weekDayNumber)
                    )
                    index++
                    isFirstFutureDay = false
                }
            }
        }

        val progress = TrainingProgressCalculator().getOverallProgress()

        // The grid starts at the first day of the plan's start month.
        val scheduleDate = toCalendar(plan.startDate)

        val builder = CalendarView.Builder(plan.startDate.time, calendarDays)

        val calendarGrid = CalendarGrid()

        val grid: List<com.ralvenix.fwl.widget.calendar.CalendarDay> = calendarGrid.buildWeekGrid(scheduleDate, 0, plan.startDate.time, builder.build())

        // Today is taken from completed trainings only when today is a rest day and no current
        // logged day was found.
        val todayFromCompletedTrainings = hasRestDays && !hasCurrentDay

        return HomeScreenData(
            todayFromCompletedTrainings,
            progress,
            isBasicAccount,
            calendarDays,
            grid,
            initialWeight(unitSystem),
            totalCalories(),
            unitSystem
        )
    }

    private fun totalCalories(): Float {
        // The range from the epoch to now covers every stored sample.
        val week = ConfigRepository.getInstance().getStatsSamples(Date(0), Date())
        var calories = 0f
        for (sample in week) {
            calories += sample.calories
        }
        return calories
    }

    /**
     * A null date leaves the calendar at the time CalendarUtils returns.
     */
    private fun toCalendar(date: Date?): Calendar {
        val calendar = CalendarUtils.getCalendar()
        date?.let { calendar.timeInMillis = DateHelper.startOfMonth(date.time) }
        return calendar
    }

    private fun totalDuration(exercises: List<Exercise>): Int {
        var duration = 0
        for (exercise in exercises) {
            duration += exercise.calculateTotalExerciseDuration()
        }
        return duration
    }

    private fun selectExercises(training: Training, isWarmupEnabled: Boolean, isCooldownEnabled: Boolean): List<Exercise> {
        val exercises = training.getExercises()
        // Drops the first exercise when warmup is off and the last when cooldown is off; five
        // exercises with both off keep indices 1 to 3.
        return exercises.subList(if (isWarmupEnabled) 0 else 1, exercises.size - if (isCooldownEnabled) 0 else 1)
    }

    private fun buildItems(trainings: List<Training>, onPause: Boolean, done: Boolean, ready: Boolean, titles: MutableMap<String?, String?>, isWarmupEnabled : Boolean, isCooldownEnabled : Boolean  ): MutableList<Workout> {

        val items = mutableListOf<Workout>()

        var readyItemInDay = false
        for (j in trainings.indices) {
            val training = trainings[j]
            // For past days only completed trainings become rows.
            if (done && !training.isCompleted()) {
                continue
            }

            val trainingType = training.getType()
            // LOCKED applies to every non-cardio training while the subscription is on hold or
            // paused. Otherwise completion states come first. On a ready day, the first remaining
            // training becomes READY and the rest FUTURE, so [truly, open, open] gives
            // COMPLETED_TRULY, READY, FUTURE.
            val state = if (onPause && trainingType != TrainingType.CARDIO) DayStatus.LOCKED else
                if (training.isCompletedConditionally()) DayStatus.COMPLETED_CONDITIONALLY else
                    if (training.isCompletedTruly()) DayStatus.COMPLETED_TRULY else
                        if (ready) if (!readyItemInDay) {DayStatus.READY.also { readyItemInDay = true }} else DayStatus.FUTURE else DayStatus.FUTURE

            val resName = training.titleResName
            // Null resource names are resolved on each call and never cached.
            var title = titles[resName] ?: StringResolver.resolve(resName).also { if (resName != null) titles[resName] = it }

            val exercises = selectExercises(training, isWarmupEnabled, isCooldownEnabled)
            val duration = totalDuration(exercises)


            // j is the index in the source list and items.size + 1 is the 1-based rank among kept
            // rows; they differ once done skips trainings.
            items.add(Workout(trainingType,
                state,
                title,
                duration,
                exercises.size,
                j,
                items.size + 1, exercises))
        }
        return items
    }

    /**
     * Prefers the READY row, then the first FUTURE row, then the first COMPLETED_TRULY row, and
     * falls back to 0 when none match.
     */
    private fun findCurrentIndex(list: List<Workout>): Int {
        var index = indexOfState(list, DayStatus.READY)
        if (index == -1) {
            index = indexOfState(list, DayStatus.FUTURE)
        }

        if (index == -1) {
            index = indexOfState(list, DayStatus.COMPLETED_TRULY)
        }
        return max(index, 0)
    }

    private fun indexOfState(
        list: List<Workout>,
        state: DayStatus
    ): Int {
        var i = 0
        val size = list.size
        while (i < size) {
            val it = list[i]
            if (it.state == state) {
                // Returns the row's source position, not its index in the list, so the result
                // refers back to the day's training order.
                return it.position
            }
            ++i
        }
        return -1
    }

    private fun initialWeight(system: UnitSystem): Float {
        val plan = ConfigRepository.getInstance().trainingPlan as TrainingPlan
        val conditions = plan.params
        // The stored initial weight is treated as metric and converted to the requested system.
        return weightConverter.convert(
            conditions.initialWeight.toFloat(),
            UnitSystem.METRIC, system
        )
    }

    /**
     * Lets each CalendarDay defer building its workout rows until init is called.
     */
    interface TrainingListProvider {
        fun init(): List<Workout>
    }
}
