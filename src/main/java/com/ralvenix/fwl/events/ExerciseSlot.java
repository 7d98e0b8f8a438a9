/*
 * Read-only holder for one weekday's workout: its category, the resolver that times its exercises,
 * and how many trainings of that kind to build for the day.
 */
package com.ralvenix.fwl.events;

public class ExerciseSlot {
    private WorkoutCategory type;
    private DurationResolver durations;
    private int count;

    public ExerciseSlot(WorkoutCategory type, DurationResolver durations, int count) {
        this.type = type;
        this.durations = durations;
        this.count = count;
    }

    public WorkoutCategory getType() {
        return type;
    }

    public DurationResolver getDurations() {
        return durations;
    }

    public int getCount() {
        return count;
    }
}
