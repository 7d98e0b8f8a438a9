package com.ralvenix.fwl.screens.trainingstats;

/**
 * What the training stats screen shows: completed workouts, calories burned and minutes trained.
 */
public class TrainingStats {
    private final int workouts;
    private final int calories;
    private final int minutes;

    public TrainingStats(int workouts, int calories, int minutes) {
        this.workouts = workouts;
        this.calories = calories;
        this.minutes = minutes;
    }

    public int getWorkouts() {
        return workouts;
    }

    public int getCalories() {
        return calories;
    }

    public int getMinutes() {
        return minutes;
    }
}
