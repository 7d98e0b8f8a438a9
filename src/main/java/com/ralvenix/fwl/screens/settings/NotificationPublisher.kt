package com.ralvenix.fwl.screens.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenix.fwl.screens.DispatchWorkoutNotificationActivity
import com.ralvenix.fwl.screens.myweight.WeightRepository
import com.ralvenix.fwl.utils.FitnessNotificationManager
import com.ralvenix.fwl.utils.UnitSystemPrefs

/**
 * Receives the reminder alarms and the actions of reminder notifications. An alarm posts the
 * notification its id names: 11 weight, 41 the survey's push-to-workout test, any other (21–24) a
 * workout reminder. The workout reminder's start action closes it and opens the app; a dismissed
 * reminder needs nothing more.
 */
class NotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(NOTIFICATION_ID, 0)
        when {
            intent.hasExtra(FitnessNotificationManager.EXTRA_WORKOUT_HOUR) -> {
                FitnessNotificationManager.cancelWorkoutNotification(intent.getIntExtra(FitnessNotificationManager.EXTRA_WORKOUT_HOUR, 0))
                context.startActivity(Intent(context, DispatchWorkoutNotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            intent.getBooleanExtra(FitnessNotificationManager.EXTRA_DELETE, false) -> {}
            id == 11 -> FitnessNotificationManager.showWeightNotification(context, id,
                WeightRepository().getWeightState(UnitSystemPrefs.getInstance().unitSystem).blockingGet())
            id == 41 -> FitnessNotificationManager.showABTestNotification(id)
            else -> FitnessNotificationManager.showWorkoutNotification(id)
        }
    }

    companion object {
        const val NOTIFICATION_ID = "notification-id"
    }
}
