package com.ralvenix.fwl.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvenix.fwl.screens.home.TrainingInfo
import com.ralvenix.fwl.screens.workout.WorkoutActivity

/**
 * Opened from the download-complete notification: starts the downloaded workout above the app's
 * main screen.
 */
class DispatchWorkoutDownloadedActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = intent.getSerializableExtra(EXTRA_TRAINING_INFO) as TrainingInfo
        startActivities(arrayOf(Intent(this, MainActivity::class.java),
            Intent(this, WorkoutActivity::class.java).putExtras(WorkoutActivity.createArguments(info))))
        finish()
    }

    companion object {
        private const val EXTRA_TRAINING_INFO = "trainingInfo"

        @JvmStatic
        fun createIntent(context: Context, info: TrainingInfo): Intent =
            Intent(context, DispatchWorkoutDownloadedActivity::class.java).putExtra(EXTRA_TRAINING_INFO, info)
    }
}
