package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.realm.TrainingDay

/**
 * The plan's days in calendar order: the logged days, then the queued future days.
 */
class TrainingPlanProvider {
    val days: List<TrainingDay>
        get() = ConfigRepository.logTrainingDays + ConfigRepository.futureTrainingDays
}
