package com.ralvenix.fwl.screens.home;

/**
 * A workout home is asked to start when it shows: a TrainingInfo to resume, or a
 * PendingTrainingInfo naming one of today's trainings.
 */
public interface SelectedTraining {
}
