/*
 * Runs a one-time migration of the stored training plan, guarded by a boolean preference. When the
 * flag is unset and a plan exists, it renumbers the day logs into visible weeks and downgrades
 * truly completed trainings. It then replaces a seven-day schedule with the survey's default days
 * and asks the adaptator to adapt the plan to progress derived from the current week. The flag is
 * written only after the adaptation succeeds, so a failure lets the migration run again. Without a
 * plan, the flag is set at once.
 */
package com.ralvenix.fwl.utils.migration

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.events.PlanAdaptator
import com.ralvenix.fwl.dal.realm.CompletionState
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.screens.survey.SurveyModel
import com.ralvenix.fwl.utils.ResourceHelper
import io.reactivex.Completable

class PlanMigrator {

    fun migrate(): Completable {
        // The preferences are fetched when migrate is called, not when the Completable is
        // subscribed.
        val preferences = ResourceHelper.getDefaultPreferences()
        return Completable.create { emitter ->
            val plan = ConfigRepository.trainingPlan
            val needToMigrate = !preferences.getBoolean(PLAN_MIGRATED, false)
            if (needToMigrate && plan != null) {
                // For week 3, the progress is 3 × 12.5 = 37.5, rounded up to 38 percent.
                val currentWeek = ProgressWeekCalculator().currentWeekNumber()
                prepareWeekNumbers()
                normalizeSchedule(plan)
                // The adaptator takes progress in percent, a week being 12.5 % of it.
                PlanAdaptator().modifyByCompletedProgress(Math.ceil(currentWeek * 12.5).toInt())
                        .subscribe({ isAdapted ->
                            preferences.edit().putBoolean(PLAN_MIGRATED, true).apply()
                            emitter.onComplete()
                        }, { error ->
                            emitter.onError(error)
                        })
            } else {
                // With no plan there is nothing to adapt, so the flag is set and later runs skip
                // straight to this branch.
                preferences.edit().putBoolean(PLAN_MIGRATED, true).apply()
                emitter.onComplete()
            }
        }
    }

    private fun normalizeSchedule(plan: TrainingPlan) {
        // Only a schedule with all seven weekdays is rewritten. The detached copy is edited and
        // then written back with copyToRealmOrUpdate inside the repository's execute block.
        if (plan.schedule.weekdays.size == 7) {
            ConfigRepository.execute {
                val schedule = it.copyFromRealm(plan.schedule)
                schedule.weekdays = SurveyModel.SurveyDefaults.ALL_DAYS
                plan.schedule = it.copyToRealmOrUpdate(schedule)
            }
        }
    }

    // The visible week number only advances after a seven-day block that had completed trainings
    private fun prepareWeekNumbers() {
        if (ConfigRepository.trainingPlan != null) {
            val daylogList = ConfigRepository.logTrainingDays
            var lastWeek = 0
            var visibleWeekNumber = 0
            var hasCompletedTraining = false
            ConfigRepository.execute { realm ->
                daylogList.forEachIndexed { index: Int, logTrainingDay: LogTrainingDay ->
                    val weekNumber = index / 7
                    if (weekNumber != lastWeek && hasCompletedTraining) {
                        visibleWeekNumber++
                        hasCompletedTraining = false
                    }
                    if (logTrainingDay.completedTrainings().isNotEmpty()) {
                        hasCompletedTraining = true
                        lastWeek = weekNumber
                    }
                    // The renumbering and the downgrade below happen in the same pass over each
                    // day log.
                    logTrainingDay.weekNumber = visibleWeekNumber
                    logTrainingDay.completedTrainings().forEach { training ->
                        if (training.isCompletedTruly()) {
                            training.completionState = CompletionState.COMPLETED_CONDITIONALLY
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val PLAN_MIGRATED = "plan_migrated"
    }
}
