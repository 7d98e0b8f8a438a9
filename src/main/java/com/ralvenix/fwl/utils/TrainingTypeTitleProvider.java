/*
 * Returns the base class's title key; workoutNumber has no effect on the result.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.events.WorkoutCategory;

public class TrainingTypeTitleProvider extends TrainingTypeTitleBase {
    public String getTitle(WorkoutCategory category, int dayInCycle,
                           int workoutNumber) {
        return super.getTrainingTypeTitleKey(category, dayInCycle);
    }
}
