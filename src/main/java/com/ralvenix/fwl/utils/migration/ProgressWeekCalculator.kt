package com.ralvenix.fwl.utils.migration

import com.ralvenix.fwl.cache.ConfigRepository

/**
 * The plan week the user has reached, as the stored log days number it (0 before any day is logged).
 */
class ProgressWeekCalculator {
    fun currentWeekNumber() = ConfigRepository.logTrainingDays.lastOrNull()?.weekNumber ?: 0
}
