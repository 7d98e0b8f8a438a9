/*
 * Maps a workout category and a day in the cycle to a title string key. Cardio always gets the
 * cardio key; other categories get trouble zone on even days and active body on odd days.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.events.TrainingContext;
import com.ralvenix.fwl.events.WorkoutCategory;

abstract class TrainingTypeTitleBase implements TrainingContext {
    protected String getTrainingTypeTitleKey(WorkoutCategory category, int dayInCycle) {
        return category == WorkoutCategory.CARDIO
                ? "rrf_training_type_cardio_title"
                : dayInCycle % 2 == 0 ? "rrf_training_type_trouble_zone_title" : "rrf_training_type_active_body_title";
    }
}
