package com.ralvenix.fwl.screens.profile

import com.ralvenix.fwl.cache.ConfigRepository
import io.reactivex.Single

/**
 * The profile's answers as the stored plan keeps them.
 */
class ProfileRepository {
    /** Stores the profile weight (metric) in the plan; false when no plan is stored. */
    fun updateWeight(weight: Float): Single<Boolean> = Single.fromCallable {
        val plan = ConfigRepository.trainingPlan ?: return@fromCallable false
        ConfigRepository.update(plan.params) { it.initialWeight = weight.toDouble() }
        true
    }
}
