package com.ralvenix.fwl.screens.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenix.fwl.screens.DispatchWorkoutNotificationActivity
import com.ralvenix.fwl.screens.myweight.WeightRepository
import com.ralvenix.fwl.utils.FitnessNotificationManager
import com.ralvenix.fwl.utils.ReminderScheduler
import com.ralvenix.fwl.utils.UnitSystemPrefs
import java.util.Calendar

/**
 * Receives the reminder alarms and the actions of reminder notifications. An alarm posts the
 * notification its id names: 11 weight, 31 water (between the water reminders' start and end
 * times), 41 the survey's push-to-workout test, any other (21–24) a workout reminder. The workout reminder's start action closes it and opens the app; a dismissed
 * reminder needs nothing more.
 */
class NotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(NOTIFICATION_ID, 0)
        when {
            intent.action == Intent.ACTION_BOOT_COMPLETED -> ReminderScheduler.INSTANCE.rescheduleAll()
            intent.hasExtra(FitnessNotificationManager.EXTRA_WORKOUT_HOUR) -> {
                FitnessNotificationManager.cancelWorkoutNotification(intent.getIntExtra(FitnessNotificationManager.EXTRA_WORKOUT_HOUR, 0))
                context.startActivity(Intent(context, DispatchWorkoutNotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            intent.getBooleanExtra(FitnessNotificationManager.EXTRA_DELETE, false) -> {}
            id == 11 -> FitnessNotificationManager.showWeightNotification(context, id,
                WeightRepository().getWeightState(UnitSystemPrefs.getInstance().unitSystem).blockingGet())
            id == WaterReminderSettings.ALARM_ID -> if (isWaterTime()) FitnessNotificationManager.showWaterNotification(id)
            id == 41 -> FitnessNotificationManager.showABTestNotification(id)
            else -> FitnessNotificationManager.showWorkoutNotification(id)
        }
    }

    private fun isWaterTime(): Boolean {
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val settings = SettingsStorage.getInstance()
        return now in settings.getWaterFromTime().let { it.first * 60 + it.second }..settings.getWaterToTime().let { it.first * 60 + it.second }
    }

    companion object {
        const val NOTIFICATION_ID = "notification-id"
    }
}
