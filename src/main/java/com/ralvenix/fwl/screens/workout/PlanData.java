/*
 * Holds one workout plan as the workout screen receives it: title, id, exercise lists and flags
 * set once in the constructor, plus day flags set afterwards through setDay. The constructor
 * copies both exercise lists into the object's own lists and derives the training type from the
 * id, so later changes to the caller's lists do not show here. WorkoutViewModel reads it:
 * getNextExercises fills its exercise array, getTargetProgress seeds its body weight, and canSkip,
 * isTracked and isPaused decide how a finished workout is saved.
 */
package com.ralvenix.fwl.screens.workout;

import com.ralvenix.fwl.model.TrainingType;
import com.ralvenix.fwl.model.UnitSystem;

import java.util.ArrayList;
import java.util.List;

public class PlanData {
    /**
     * The getters return these lists by reference, so a caller that modifies a returned list
     * changes this plan.
     */
    private final List<WorkoutExercise> exercises = new ArrayList<>();
    private final List<WorkoutExercise> nextExercises = new ArrayList<>();
    private String id;
    private String title;
    private TrainingType mediaSource;
    private boolean introAvailable;
    private boolean isComplete = false;
    private boolean canSkip;
    private boolean isPaused;
    private boolean isPersistent;
    private boolean isTracked;
    private float targetProgress;
    private UnitSystem callback;
    /**
     * futureDay and restDay are not constructor arguments and stay false until setDay is called.
     */
    private boolean futureDay;
    private boolean restDay;

    public PlanData(String title,
                    boolean introAvailable,
                    String id,
                    List<WorkoutExercise> exercises,
                    List<WorkoutExercise> nextExercises,
                    boolean isComplete,
                    boolean canSkip,
                    UnitSystem callback,
                    float targetProgress,
                    boolean isPaused,
                    boolean isTracked,
                    boolean isPersistent) {
        this.title = title;
        // Derived from the id rather than passed in; getMediaSource returns it, and getTitleKey
        // returns the same id.
        this.mediaSource = TrainingType.fromTitleKey(id);
        this.introAvailable = introAvailable;
        this.id = id;
        // addAll throws NullPointerException for a null list, so both lists must be non-null,
        // though either may be empty.
        this.exercises.addAll(exercises);
        this.nextExercises.addAll(nextExercises);
        this.isComplete = isComplete;
        this.callback = callback;
        this.targetProgress = targetProgress;
        this.canSkip = canSkip;
        this.isPaused = isPaused;
        this.isTracked = isTracked;
        this.isPersistent = isPersistent;
    }

    public List<WorkoutExercise> getExercises() {
        return exercises;
    }

    public float getTargetProgress() {
        return targetProgress;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TrainingType getMediaSource() {
        return mediaSource;
    }

    public List<WorkoutExercise> getNextExercises() {
        return nextExercises;
    }

    public boolean isTracked() {
        return isTracked;
    }

    public boolean canSkip() {
        return canSkip;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isPersistent() {
        return isPersistent;
    }

    /**
     * futureDay: the training belongs to a later day than today; restDay: today has no training.
     */
    public void setDay(boolean futureDay, boolean restDay) {
        this.futureDay = futureDay;
        this.restDay = restDay;
    }

    public String getTitleKey() {
        return id;
    }

    /**
     * Workouts run today's training or a later day's, never a past day's.
     */
    public boolean isPastDay() {
        return false;
    }

    public boolean isFutureDay() {
        return futureDay;
    }

    public boolean isRestDay() {
        return restDay;
    }
}
