/*
 * Builds notification data items for the watch, each on its own /wear/ path and keyed by
 * notificationId. Every request carries the current time and is marked urgent, so repeated sends
 * still count as changes and go out without delay. Workout reminders go through the shared
 * sendNotification helper. Weight reminders add picker values, and cancelNotification sends only
 * the id to remove.
 */
package com.ralvenix.fwl.wear.sender

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.screens.myweight.WeightState
import com.ralvenix.fwl.utils.converter.WeightConverter

class NotificationSender(private val dataClient: DataClient) {

    companion object

    /**
     * Generic title-and-message payload; the path chooses which kind of notification the watch
     * shows.
     */
    private fun sendNotification(path: String, notificationId: Int, title: String, message: String) {
        val dataMapRequest = PutDataMapRequest.create(path)
        dataMapRequest.dataMap.putString("message", message)
        dataMapRequest.dataMap.putString("title", title)
        dataMapRequest.dataMap.putInt("notificationId", notificationId)
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        send(request)
    }

    /**
     * Single exit point through which every request from this class is written to the Data Layer.
     */
    private fun send(request: PutDataRequest) {
        dataClient.putDataItem(request)
    }

    /**
     * Carries only the id and a timestamp, so the watch must match it against the id used when the
     * notification was posted.
     */
    fun cancelNotification(notificationId: Int) {
        val dataMapRequest = PutDataMapRequest.create("/wear/cancel_notification")
        dataMapRequest.dataMap.putInt("notificationId", notificationId)
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        send(request)
    }

    /**
     * The message may be null and is stored as given, while the title is required.
     */
    fun sendWeightReminder(notificationId: Int, title: String, message: String?, model: WeightState) {
        val dataMapRequest = PutDataMapRequest.create("/wear/weight_reminder")
        dataMapRequest.dataMap.putString("message", message)
        dataMapRequest.dataMap.putString("title", title)
        dataMapRequest.dataMap.putInt("notificationId", notificationId)
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())

        // Converts the fixed metric picker bounds into model.unit, so the watch gets limits in the
        // same unit as the shown weight.
        val converter = WeightConverter()

        dataMapRequest.dataMap.putFloat("current_weight", model.goal)
        // Picker bounds are defined in metric and converted to the user's unit
        dataMapRequest.dataMap.putFloat("min_weight", converter.convert(20f, UnitSystem.METRIC, model.unit))
        dataMapRequest.dataMap.putFloat("max_weight", converter.convert(250f, UnitSystem.METRIC, model.unit))

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        send(request)
    }

    /**
     * Sends the same payload shape as every sendNotification call, with no extra fields.
     */
    fun sendWorkoutReminder(notificationId: Int, title: String, message: String) {
        sendNotification("/wear/workout_reminder", notificationId, title, message)
    }
}
