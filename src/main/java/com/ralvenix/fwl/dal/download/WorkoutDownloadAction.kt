/*
 * Supplies the notification spec for a workout download: it runs in the foreground, and its intent
 * opens DispatchWorkoutDownloadedActivity with the given training info.
 */
package com.ralvenix.fwl.dal.download

import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.screens.DispatchWorkoutDownloadedActivity
import com.ralvenix.fwl.screens.home.TrainingInfo

class WorkoutDownloadAction(private val params: TrainingInfo) : DownloadNotificationSpec {
    override fun getNotificationIntent() =
        DispatchWorkoutDownloadedActivity.createIntent(FitnessApplication.instance, params)

    override fun isForeground() = true

    companion object {
        private const val serialVersionUID = -4969832468277006207L
    }

}
