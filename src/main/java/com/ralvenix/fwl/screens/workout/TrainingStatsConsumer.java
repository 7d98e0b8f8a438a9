/*
 * Runs on each TrainingStats item and writes the training count, the day count and the view
 * model's perceived effort as three user properties.
 */
package com.ralvenix.fwl.screens.workout;

import com.ralvenix.fwl.signin.EventLogger;

import io.reactivex.functions.Consumer;

/**
 * Takes the training totals that a finished workout reports and keeps them as analytics user
 * properties.
 */
class TrainingStatsConsumer implements Consumer<WorkoutRepository.TrainingStats> {
    private final WorkoutViewModel viewModel;

    TrainingStatsConsumer(WorkoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(WorkoutRepository.TrainingStats stats) {
        EventLogger logger = EventLogger.obtainInstance();
        logger.setUserProperty("completed_trainings", Integer.toString(stats.getTrainingCount()));
        logger.setUserProperty("completed_days", Integer.toString(stats.getDayCount()));
        // The effort is read from the view model when the stats arrive, not when this consumer was
        // built.
        logger.setUserProperty("last_effort", String.valueOf(viewModel.getPerceivedEffort()));
    }
}
