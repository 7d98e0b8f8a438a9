/*
 * Models one calendar day with its timestamp, period, index fields, completion state and flags,
 * all fixed by the public constructor and read through getters with private setters. Workouts are
 * not stored up front: a provider is kept until getWorkouts first pulls its list into an internal
 * ArrayList. A shared default instance with zeroed fields and no provider stands in where no real
 * day exists.
 */
package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.dal.realm.CompletionState

class CalendarDay private constructor() {
    private val workouts: ArrayList<Workout> = arrayListOf()
    /**
     * Non-null only until loadWorkouts copies its init() result, so init() runs at most once per
     * instance unless it throws, which leaves the source set and the list already cleared.
     */
    private var workoutSource: HomeScreenMapper.TrainingListProvider? = null
    var timestamp: Long = 0
        private set
    var period: Int = 0
        private set
    var cycleIndex: Int = 0
        private set
    var dayIndex: Int = 0
        private set
    var calendarIndex: Int = 0
        private set
    var sequenceIndex: Int = 0
        private set

    var completionState: CompletionState = CompletionState.NOT_COMPLETED
        private set
    private var sequencePosition: Int = 0
    private var today: Boolean = false
    private var firstDayFromFuture: Boolean = false
    private var nextTrainingPosition: Int = 0

    // Workouts are taken from the source once, on first access
    private fun loadWorkouts() {
        workoutSource?.let {
            workouts.clear()
            workouts.addAll(it.init())
            // Clearing the reference is what makes later calls skip the reload and keep returning
            // the same list.
            workoutSource = null
        }
    }

    fun getNextTrainingPosition(): Int {
        return nextTrainingPosition
    }

    /**
     * Returns the backing list itself, so a caller's additions or removals show up in later calls;
     * on the default instance there is no source and the list starts empty.
     */
    fun getWorkouts(): MutableList<Workout> {
        loadWorkouts()
        return workouts
    }

    /**
     * Parameters map to fields under other names: weekNumber to cycleIndex, weekDayNumber to
     * dayIndex, daysInWeek to sequencePosition, position to calendarIndex, ready to today, planned
     * to firstDayFromFuture, todayIndex to nextTrainingPosition.
     */
    constructor(timestamp: Long, period: Int,
                workouts: HomeScreenMapper.TrainingListProvider,
                position: Int,
                sequentialPosition: Int,
                completionState: CompletionState,
                ready: Boolean,
                planned: Boolean,
                todayIndex: Int,
                daysInWeek: Int,
                weekDayNumber: Int,
                weekNumber: Int) : this() {
        this.timestamp = timestamp
        this.period = period
        this.cycleIndex = weekNumber
        this.workoutSource = workouts
        this.dayIndex = weekDayNumber
        this.sequencePosition = daysInWeek
        this.calendarIndex = position
        this.sequenceIndex = sequentialPosition
        this.completionState = completionState
        this.today = ready
        this.firstDayFromFuture = planned
        this.nextTrainingPosition = todayIndex
    }

    /**
     * True for either completed state, so COMPLETED_CONDITIONALLY counts the same as
     * COMPLETED_TRULY here.
     */
    val isCompleted: Boolean
        get() = completionState == CompletionState.COMPLETED_CONDITIONALLY ||
                completionState == CompletionState.COMPLETED_TRULY

    val isFirstDayFromFuture: Boolean
        get() = firstDayFromFuture

    fun isToday(): Boolean {
        return today
    }

    /**
     * Prints only the index and flag fields, not timestamp, period, cycle or day index, or
     * completion state.
     */
    override fun toString(): String {
        return (CalendarDay::class.java.simpleName +
                "@" +
                Integer.toHexString(hashCode()) +
                "{" +
                "calendarIndex=" +
                calendarIndex +
                ", sequenceIndex=" +
                sequenceIndex +
                ", today=" +
                today +
                ", firstDayFromFuture=" +
                firstDayFromFuture +
                ", nextTrainingPosition=" +
                nextTrainingPosition +
                "}")
    }

    companion object {
        /**
         * Built by the private constructor, so every numeric field is 0, both flags false, state
         * NOT_COMPLETED and no workout source; every caller of default gets this same object.
         */
        private val instance: CalendarDay = CalendarDay()

        @JvmStatic
        val default: CalendarDay
            get() = instance
    }
}
