package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.realm.TrainingDay
import io.reactivex.Single

/**
 * The plan's days in calendar order: the logged days, then the queued future days.
 */
class TrainingPlanProvider {
    val days: List<TrainingDay>
        get() = ConfigRepository.logTrainingDays + ConfigRepository.futureTrainingDays

    fun getPlans(): Single<List<TrainingDay>> = Single.fromCallable { days }

    /** count upcoming training days, skipping the first from of them. */
    fun loadTrainingDays(from: Int, count: Int): Single<List<TrainingDay>> =
        Single.fromCallable { ConfigRepository.futureTrainingDays.drop(from).take(count) }

    /** The upcoming training day (from and count default to the first one). */
    fun loadCurrentTrainingDays(from: Int?, count: Int?): Single<List<TrainingDay>> = loadTrainingDays(from ?: 0, count ?: 1)
}
