/*
 * An immutable value of six integers, fixed at construction and read through getters. Being
 * Serializable, it can travel in intents and be stored. Being a SelectedTraining, it can also be
 * handed to home as the workout to resume.
 */
package com.ralvenix.fwl.screens.home;

import java.io.Serializable;

/**
 * The training a workout runs: passed to WorkoutActivity and WorkoutInfoActivity, and kept in a
 * download notification (serialized). TrainingStarter passes -1 as the id.
 */
public class TrainingInfo implements Serializable, SelectedTraining {
    /**
     * A stored or queued copy deserializes only while this id matches; change it when the fields
     * change in an incompatible way.
     */
    private static final long serialVersionUID = 1L;

    private final int id;
    private final int workoutId;
    private final int sequenceIndex;
    private final int dayIndex;
    private final int trainingPosition;
    private final int trainingType;

    public TrainingInfo(int id, int workoutId, int sequenceIndex, int dayIndex, int trainingPosition, int trainingType) {
        this.id = id;
        this.workoutId = workoutId;
        this.sequenceIndex = sequenceIndex;
        this.dayIndex = dayIndex;
        this.trainingPosition = trainingPosition;
        this.trainingType = trainingType;
    }

    public int getId() {
        return id;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public int getSequenceIndex() {
        return sequenceIndex;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public int getTrainingPosition() {
        return trainingPosition;
    }

    public int getTrainingType() {
        return trainingType;
    }
}
