@file:JvmName("DayStatus")

package common.helpers.training

import com.ralvenix.fwl.dal.realm.TrainingDay

/**
 * Every training of the day is completed.
 */
val TrainingDay.isCompleted: Boolean
    get() = trainings.isNotEmpty() && trainings.all { it.isCompleted() }

/**
 * A rest day: no trainings.
 */
val TrainingDay.isNonExercise: Boolean
    get() = trainings.isEmpty()

val TrainingDay.isDone: Boolean
    get() = isCompleted || isNonExercise
