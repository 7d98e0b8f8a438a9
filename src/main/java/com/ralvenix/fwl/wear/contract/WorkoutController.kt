/*
 * Operations for driving a workout on a connected watch: sending the day's plan, live state and
 * results, sending close and sync signals, and streaming the actions the watch sends back.
 */
package com.ralvenix.fwl.wear.contract

import com.ralvenix.fwl.screens.home.CalendarDay
import com.ralvenix.fwl.wear.model.WearWorkoutResult
import com.ralvenix.fwl.wear.model.WorkoutAction
import com.ralvenix.fwl.wear.model.WorkoutState
import io.reactivex.Observable

interface WorkoutController {
    fun sendWorkouts(day: CalendarDay?, rest: Boolean)
    fun observeActions(): Observable<WorkoutAction>
    fun closeWorkout()
    fun sendWorkoutState(model: WorkoutState)
    fun sendResult(result: WearWorkoutResult)
    fun requestSync()
}
