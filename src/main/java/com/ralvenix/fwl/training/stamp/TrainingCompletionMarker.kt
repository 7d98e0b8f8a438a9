/*
 * Applies a training's finished summary; without a summary nothing happens. A conditionally
 * completed training with the same trainingId anywhere in the log is upgraded to truly completed.
 * Otherwise the summary goes to the newest log day.
 */
package com.ralvenix.fwl.training.stamp

import com.ralvenix.fwl.dal.realm.CompletionState
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.Training
import com.ralvenix.fwl.dal.realm.TrainingSummary
import com.ralvenix.fwl.cache.ConfigRepository

class TrainingCompletionMarker(private val training: Training) {

    fun completeFromSummary() {
        val summary = training.summary ?: return
        val config = ConfigRepository
        val logDays = config.logTrainingDays
        // Searches trainings in log order, so the first match wins.
        val allTrainings = mutableListOf<Training>().apply { logDays.forEach { day -> addAll(day.trainings) } }
        val conditionalTraining = allTrainings.find {
            it.trainingId == training.trainingId && it.isCompletedConditionally()
        }
        if (conditionalTraining != null) {
            completeTraining(config, conditionalTraining)
        } else {
            applySummaryToDay(config, logDays, summary)
        }
    }

    private fun completeTraining(config: ConfigRepository, conditionalTraining: Training) {
        config.execute { 
            conditionalTraining.completionState = CompletionState.COMPLETED_TRULY
        }
    }

    private fun applySummaryToDay(config: ConfigRepository, logDays: List<LogTrainingDay>, summary: TrainingSummary) {
        // The newest log day; an empty log throws here.
        val logDay = logDays[logDays.size - 1]
        val trainings = ArrayList<Training>()
        var requiresReinsert = true
        logDay.trainings.forEach {
            if (it == training && !it.isCompleted() && !summary.isUntimely()) {
                requiresReinsert = false
                config.execute { realm ->
                    it.completionState = CompletionState.COMPLETED_TRULY
                    it.summary = realm.copyToRealm(summary)
                }
            }
            trainings.add(it)
        }
        // An untimely summary never marks a training in place, so it always appends a managed copy
        // of the training. Example: day [A, B] becomes [A, B, copy].
        if (requiresReinsert && summary.isUntimely()) {
            config.execute { realm ->
                trainings.add(realm.copyToRealm(training))
                logDay.trainings = trainings
            }
        }
    }
}
