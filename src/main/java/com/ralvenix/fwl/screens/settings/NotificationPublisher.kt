package com.ralvenix.fwl.screens.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenix.fwl.screens.DispatchWorkoutNotificationActivity
import com.ralvenix.fwl.utils.FitnessNotificationManager

/**
 * Receives the actions of reminder notifications. (So far the workout reminder's start action:
 * the reminder closes and the app opens.)
 */
class NotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.hasExtra(FitnessNotificationManager.EXTRA_WORKOUT_HOUR)) {
            FitnessNotificationManager.cancelWorkoutNotification(intent.getIntExtra(FitnessNotificationManager.EXTRA_WORKOUT_HOUR, 0))
            context.startActivity(Intent(context, DispatchWorkoutNotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
