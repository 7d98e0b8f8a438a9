/*
 * Holds the effort chosen in the completion dialog and supplies the fixed list of five effort
 * items that the dialog shows.
 */
package com.ralvenix.fwl.screens.workout

import androidx.lifecycle.ViewModel
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.PerceivedEffort

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * ViewModelProvider.NewInstanceFactory needs in order to create this class.
 */
class WorkoutCompletedViewModel(private var difficulty: PerceivedEffort? = null) : ViewModel() {

    fun getDifficulty(): PerceivedEffort? {
        return difficulty
    }

    fun setDifficulty(difficulty: PerceivedEffort?) {
        this.difficulty = difficulty
    }

    companion object {

        fun getWorkoutItems(): List<WorkoutItemData> {
            return workoutItems
        }

        /**
         * One list is shared by every call. Item i sits at index i, which is what
         * difficultyFromPosition and positionFromDifficulty assume, so reordering entries changes
         * which effort each slot records.
         */
        private val workoutItems: List<WorkoutItemData> = listOf(
            WorkoutItemData(
                0,
                PerceivedEffort.TOO_EASY,
                R.drawable.ic_too_easy,
                R.string.workout_too_easy,
                R.string.workout_too_easy_desc
            ),
            WorkoutItemData(
                1,
                PerceivedEffort.CHALLENGING,
                R.drawable.ic_challenging,
                R.string.workout_challenging,
                R.string.workout_challenging_desc
            ),
            WorkoutItemData(
                2,
                PerceivedEffort.CONSIDERABLE,
                R.drawable.ic_considerable,
                R.string.workout_considerable,
                R.string.workout_considerable_desc
            ),
            WorkoutItemData(
                3,
                PerceivedEffort.VERY_HARD,
                R.drawable.ic_very_hard,
                R.string.workout_very_hard,
                R.string.workout_very_hard_desc
            ),
            WorkoutItemData(
                4,
                PerceivedEffort.EXHAUSTED,
                R.drawable.ic_exhausted,
                R.string.workout_exhausted,
                R.string.workout_exhausted_desc
            ),
        )
    }

}
