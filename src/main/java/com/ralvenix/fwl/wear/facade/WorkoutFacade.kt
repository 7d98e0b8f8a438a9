/*
 * Relays workout traffic between the phone app and a WorkoutController: most methods pass a call
 * straight through, while loadWorkouts builds today's plan first. It pairs the training plan days
 * with the user's unit system, maps them into home screen data and sends the current day and
 * rest-day flag to the controller on the main thread.
 */
package com.ralvenix.fwl.wear.facade

import android.annotation.SuppressLint

import com.ralvenix.fwl.screens.home.HomeScreenMapper
import com.ralvenix.fwl.screens.home.HomeScreenData
import com.ralvenix.fwl.screens.home.TrainingPlanProvider
import com.ralvenix.fwl.utils.UnitSystemPrefs
import com.ralvenix.fwl.wear.contract.WorkoutController
import com.ralvenix.fwl.wear.model.WearWorkoutResult
import com.ralvenix.fwl.wear.model.WorkoutAction
import com.ralvenix.fwl.wear.model.WorkoutState

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class WorkoutFacade(private val repository: WorkoutController) {

    fun observeActions(): Observable<WorkoutAction> = repository.observeActions()

    fun sendShareDialog(wearWorkoutResult: WearWorkoutResult) {
        repository.sendResult(wearWorkoutResult)
    }

    fun sendWorkoutState(model: WorkoutState) {
        repository.sendWorkoutState(model)
    }

    fun sendSyncRequest() {
        repository.requestSync()
    }

    fun clearWorkouts() {
        repository.closeWorkout()
    }

    @SuppressLint("CheckResult")
    fun loadWorkouts() {
        // No subscribeOn is applied, so the plan days are read on the thread that calls this
        // method; HomeScreenMapper combines the two results once both succeed.
        Single.zip(
            Single.fromCallable { TrainingPlanProvider().days },
            UnitSystemPrefs.getInstance().observeUnitSystem(),
            HomeScreenMapper()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { workouts ->
                    handleWorkouts(
                        this,
                        workouts
                    )
                },
                { error -> handleWorkoutError(this, error) }
            )
    }

    companion object {
        private fun handleWorkouts(
            facade: WorkoutFacade,
            workouts: HomeScreenData
        ) {
            facade.repository.sendWorkouts(
                workouts.currentDay,
                workouts.isRestDay
            )
        }

        private fun handleWorkoutError(facade: WorkoutFacade, throwable: Throwable) {
            // On any failure the controller still gets a reply, with no day and not a rest day.
            facade.repository.sendWorkouts(null, false)
        }

    }
}
