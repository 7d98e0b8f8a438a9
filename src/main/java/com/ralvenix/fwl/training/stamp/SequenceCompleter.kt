/*
 * Rebuilds the training at position dayIndex from the first future day's sequence index using
 * FutureDayScheduler. It then copies that training's state onto the same position of both the
 * newest log day and the first future day, inside one ConfigRepository.execute. tryComplete
 * returns false and changes nothing when there is no plan or no future day.
 */
package com.ralvenix.fwl.training.stamp

import com.ralvenix.fwl.dal.realm.FutureTrainingDay
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.Training
import com.ralvenix.fwl.dal.realm.TrainingDay
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.exercise.ExerciseRepository
import com.ralvenix.fwl.events.FutureDayScheduler
import com.ralvenix.fwl.utils.TrainingTypeTitleProvider
import io.realm.Realm

class SequenceCompleter constructor(
    private val dayIndex: Int
) {
    fun tryComplete(): Boolean {
        val trainingPlan = ConfigRepository.trainingPlan
        val futureTrainingDays = ConfigRepository.futureTrainingDays
        if (trainingPlan != null && futureTrainingDays.isNotEmpty()) {
            val plan = FutureDayScheduler(TrainingTypeTitleProvider())
            val encyclopedia = ExerciseRepository.getInstance().allExercises
            val futureDay = futureTrainingDays.first()
            val newTraining = plan.buildTraining(trainingPlan, encyclopedia, futureDay.sequenceIndex, dayIndex)
            // Needs at least one log day; last() throws on an empty list.
            val logDay = ConfigRepository.logTrainingDays.last()
            ConfigRepository.execute { applyTrainingUpdate(newTraining, this, logDay, futureDay, it) }
            return true
        }
        return false
    }

    private fun applyTrainingUpdate(
        newTraining: Training,
        completer: SequenceCompleter,
        logDay: LogTrainingDay,
        futureDay: FutureTrainingDay,
        realm: Realm
    ) {
        // The managed copy is the source of the summary and exercises given to both days.
        val retrainedTraining = realm.copyToRealm(newTraining)
        completer.copyTrainingState(completer.dayIndex, logDay, retrainedTraining)
        completer.copyTrainingState(completer.dayIndex, futureDay, retrainedTraining)
    }

    private fun copyTrainingState(dayIndex: Int, day: TrainingDay, newTraining: Training) {
        // dayIndex is a position in the day's trainings; both days need more than dayIndex
        // trainings.
        val currentTraining = day.trainings[dayIndex]
        currentTraining.completionState = newTraining.completionState
        currentTraining.summary = newTraining.summary
        currentTraining.titleResName = newTraining.titleResName
        currentTraining.setExercises(newTraining.getExercises())
    }
}
