/*
 * Receives data items synced from the paired wearable and turns each changed item into a
 * phone-side action chosen by the item's URI path. Workout starts and app launches become activity
 * intents, and log items go to the event logger. Weight readings and workout list requests go to
 * lazily built facades, and dismiss items cancel notifications. The workout and app-open facades
 * each wrap a sender built on the one shared data client, so replies to the watch go back through
 * the same Wearable data layer.
 */
package com.ralvenix.fwl.wear

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.screens.DispatchWearActivity
import com.ralvenix.fwl.screens.MainActivity
import com.ralvenix.fwl.utils.FitnessNotificationManager
import com.ralvenix.fwl.wear.facade.AppOpenFacade
import com.ralvenix.fwl.wear.facade.WeightFacade
import com.ralvenix.fwl.wear.facade.WorkoutFacade
import com.ralvenix.fwl.wear.sender.AppOpenSender
import com.ralvenix.fwl.wear.sender.WorkoutSender

class WearListenerService : WearableListenerService() {

    /**
     * Created on first access and shared by both senders below.
     */
    private val dataClient: DataClient by lazy { Wearable.getDataClient(applicationContext) }
    private val workoutFacade by lazy { WorkoutFacade(WorkoutSender(dataClient)) }
    private val appOpenFacade by lazy { AppOpenFacade(AppOpenSender(dataClient)) }
    private val weightFacade by lazy { WeightFacade() }

    /**
     * Only TYPE_CHANGED events are handled; deleted items and paths not listed below are ignored
     * without error.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        for (event in dataEvents) {
            when (event.type) {
                DataEvent.TYPE_CHANGED -> {
                    val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                    when (event.dataItem.uri.path) {
                        "/app/start_workout" -> startWorkout(dataMap)
                        "/app/app_open" -> appOpenFacade.recordAppOpen()
                        "/app/start_app" -> common.helpers.base.IntentHelper.startActivity(this, DispatchWearActivity.getIntent(applicationContext))
                        "/app/log" -> {
                            // A missing key yields the empty default, so the event is logged by
                            // name alone whether the param is absent or empty.
                            if (dataMap.getString("log_param", "").isNullOrEmpty()) {
                                EventLogger.getInstance().logEventName(dataMap.getString("log_event"))
                            } else {
                                EventLogger.getInstance().logEventWithParams(dataMap.getString("log_event"), com.ralvenix.analytics.EventParams.of("param", dataMap.getString("log_param")))
                            }
                        }
                        "/app/workouts" -> workoutFacade.loadWorkouts()
                        "/app/weight" -> weightFacade.recordWeight(dataMap.getFloat("weight"), dataMap.getLong("time"))
                        "/app/notification_dismiss" -> dismissNotification(dataMap.getInt("notificationId", -1))
                    }
                }
            }
        }
    }

    private fun startWorkout(dataMap: DataMap) {
        // Without a number_training entry the workout number defaults to 0.
        val intent = MainActivity.getStartWorkoutIntent(applicationContext, dataMap.getInt("number_training", 0))
        common.helpers.base.IntentHelper.startActivity(this, intent)
    }

    /**
     * A map without notificationId gives -1, which falls to the workout branch.
     */
    private fun dismissNotification(notificationId: Int) {
        // 11 is the id of the weight notification
        if (notificationId == 11) {
            FitnessNotificationManager.cancelWeightNotification(this, notificationId)
        } else {
            FitnessNotificationManager.cancelWorkoutNotification(notificationId)
        }
    }
}
