/*
 * Implements the workout link to the watch over the Wearable DataClient. Outgoing state, plans,
 * results and signals are each written as urgent data items on separate /wear/ paths, and most
 * also carry the send time so that identical content still registers as a change. Incoming watch
 * commands arrive as data item changes on /app/workout_action and are turned into WorkoutAction
 * values through a listener. That listener stays registered only while a subscriber holds the
 * stream returned by observeActions.
 */
package com.ralvenix.fwl.wear.sender

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.ralvenix.fwl.model.DayStatus
import com.ralvenix.fwl.screens.home.CalendarDay
import com.ralvenix.fwl.wear.contract.WorkoutController
import com.ralvenix.fwl.wear.model.WearWorkoutResult
import com.ralvenix.fwl.wear.model.WorkoutAction
import com.ralvenix.fwl.wear.model.WorkoutState
import io.reactivex.Observable

class WorkoutSender(private val dataClient: DataClient) : WorkoutController {

    /**
     * Maps the watch's lowercase action string to the enum; a missing key or any unlisted value,
     * such as "stop", yields UNKNOWN.
     */
    private fun parseAction(dataMap: DataMap): WorkoutAction {
        return when (dataMap.getString("action")) {
            "next" -> WorkoutAction.NEXT
            "previous" -> WorkoutAction.PREVIOUS
            "start" -> WorkoutAction.START
            "pause" -> WorkoutAction.PAUSE
            "back" -> WorkoutAction.BACK
            else -> WorkoutAction.UNKNOWN
        }
    }

    /**
     * The rest flag applies to the whole day and is copied into every exercise entry rather than
     * set per workout.
     */
    override fun sendWorkouts(day: CalendarDay?, rest: Boolean) {
        val dataMapRequest = PutDataMapRequest.create("/wear/workouts")

        // With a null day, the item holds only the timestamp, so the watch receives an update with
        // no day fields or exercise list.
        if (day != null) {
            dataMapRequest.dataMap.putBoolean("completed", day.isCompleted)
            dataMapRequest.dataMap.putBoolean("today", day.isToday())
            dataMapRequest.dataMap.putInt("workoutDayNumber", day.period)
            dataMapRequest.dataMap.putDataMapArrayList("exercises", day.getWorkouts().mapTo(ArrayList<DataMap>()) {
                val map = DataMap()
                map.putString("title", it.title)
                // Only COMPLETED_TRULY counts as completed; every other status is sent as false.
                map.putBoolean("completed", it.status == DayStatus.COMPLETED_TRULY)
                map.putBoolean("rest", rest)
                map
            })
        }

        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        dataClient.putDataItem(request)
    }

    // Emits actions sent from the watch; the listener is removed when the subscription ends
    override fun observeActions(): Observable<WorkoutAction> = Observable.create { emitter ->
        val listener = DataClient.OnDataChangedListener { dataEvents ->
            for (event in dataEvents) {
                // Deleted items and changes on other paths are ignored; note that incoming actions
                // use the /app/ prefix while everything this class sends uses /wear/.
                if (event.type == DataEvent.TYPE_CHANGED &&
                    "/app/workout_action" == event.dataItem.uri.path
                ) {
                    val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                    // Each matching event emits exactly one action, including UNKNOWN, so
                    // subscribers must handle or filter it.
                    emitter.onNext(parseAction(dataMap))
                }
            }
        }
        dataClient.addListener(listener)
        // The stream never completes on its own; it ends only when the subscriber disposes, which
        // also removes the listener.
        emitter.setCancellable { dataClient.removeListener(listener) }
    }

    /**
     * Payload-free signal whose only content is the send time, so each call differs from the
     * previous one and is seen as a fresh event.
     */
    private fun sendSignal(path: String) {
        val dataMapRequest = PutDataMapRequest.create(path)
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())
        val request = dataMapRequest.asPutDataRequest().setUrgent()
        dataClient.putDataItem(request)
    }

    override fun closeWorkout() {
        sendSignal("/wear/close_workout")
    }

    override fun sendWorkoutState(model: WorkoutState) {
        // Field names are renamed for the watch: timestamp becomes start_time, elapsed becomes
        // progress, currentIndex becomes current_exercise, and exercisesCount becomes total.
        val dataMapRequest = PutDataMapRequest.create("/wear/workout_action")
        dataMapRequest.dataMap.putLong("start_time", model.timestamp)
        dataMapRequest.dataMap.putBoolean("rest", model.rest)
        dataMapRequest.dataMap.putBoolean("paused", model.paused)
        dataMapRequest.dataMap.putBoolean("has_previous", model.hasPrevious)
        dataMapRequest.dataMap.putBoolean("has_next", model.hasNext)
        dataMapRequest.dataMap.putInt("current_exercise", model.currentIndex)
        dataMapRequest.dataMap.putInt("total", model.exercisesCount)
        dataMapRequest.dataMap.putLong("duration", model.duration)
        dataMapRequest.dataMap.putString("name", model.exerciseName)
        dataMapRequest.dataMap.putLong("progress", model.elapsed)
        dataMapRequest.dataMap.putBoolean("active", model.active)
        // The title may be null. No send time is added here, so the item changes only when one of
        // these state fields changes.
        dataMapRequest.dataMap.putString("title", model.workoutTitle)

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        dataClient.putDataItem(request)
    }

    /**
     * Sent as an urgent item on its own path with a timestamp, so two identical summaries still
     * produce two updates.
     */
    override fun sendResult(result: WearWorkoutResult) {
        val dataMapRequest = PutDataMapRequest.create("/wear/workout_result")
        dataMapRequest.dataMap.putString("title", result.title)
        dataMapRequest.dataMap.putString("calories", result.calories)
        dataMapRequest.dataMap.putString("duration", result.duration)
        dataMapRequest.dataMap.putString("workouts", result.workouts)
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        dataClient.putDataItem(request)
    }

    /**
     * Asks the watch side to resynchronise; like closeWorkout, it carries only a timestamp.
     */
    override fun requestSync() {
        sendSignal("/wear/need_sync")
    }
}
