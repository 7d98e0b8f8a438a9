package core.helpers.days

import com.ralvenix.fwl.dal.realm.TrainingDay

fun TrainingDay.currentWorkoutCount(): Int = trainings.count { it.isCompleted() }

/**
 * The planned trainings: those appended after an untimely finish are extra.
 */
fun TrainingDay.totalWorkoutCount(): Int = trainings.count { it.summary?.isUntimely != true }
