/*
 * Saves a weight reading from the watch by reading the user's unit system, loading the weight
 * state for it, converting the reading to metric and storing it for the reading's day. When that
 * day matches the state's day key, the profile weight is updated too.
 */
package com.ralvenix.fwl.wear.facade

import android.annotation.SuppressLint

import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.screens.myweight.WeightRepository
import com.ralvenix.fwl.screens.myweight.WeightState
import com.ralvenix.fwl.screens.profile.ProfileRepository
import com.ralvenix.fwl.utils.DateHelper
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.utils.UnitSystemPrefs
import com.ralvenix.fwl.utils.converter.WeightConverter

import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers

class WeightFacade {

    val profileStore by lazy { ProfileRepository() }
    private val unitConverter by lazy { WeightConverter() }
    val myWeightStore by lazy { WeightRepository() }

    @SuppressLint("CheckResult")
    fun recordWeight(weight: Float, timeMillis: Long) {
        // The result arrives on the main thread; any failure in reading the unit system or loading
        // the state is sent to the remote logger and nothing is saved.
        UnitSystemPrefs.getInstance()
            .observeUnitSystem()
            .flatMap { loadWeightLog(this, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateWeightEntry(timeMillis, this, weight, it) },
                { logWeightError(it) }
            )
    }

    companion object {
        private fun logWeightError(error: Throwable) {
            RemoteLogger.logThrowable(error)
        }

        private fun updateWeightEntry(time: Long, facade: WeightFacade, weight: Float, weightState: WeightState) {
            // Readings taken at different times of one day share the same day key.
            val day = DateHelper.startOfDay(time)
            val weight = facade.unitConverter.convert(weight, weightState.getUnit(), UnitSystem.METRIC)
            if (day == weightState.getDayKey()) {
                facade.profileStore.updateWeight(weight).subscribe()
            }
            facade.myWeightStore.saveWeightSingle(day, weight).subscribe()
        }

        private fun loadWeightLog(facade: WeightFacade, unitSystem: UnitSystem): SingleSource<WeightState> =
            facade.myWeightStore.getWeightState(unitSystem)
    }
}
