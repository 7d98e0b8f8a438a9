/*
 * Moves the app into its background state once: it marks the state, clears the workout reminder,
 * pauses playback, logs an event and tags remote reports.
 */
package com.ralvenix.fwl.startup

import com.ralvenix.common.Task
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.signin.RmrPlayback
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.utils.ReminderScheduler

class GoToBackgroundTask : Task {
    override fun execute() {
        AppLogger.debug({ this.toString() }, { "goToBackgroundTask: background=${AppBackgroundState.isInBackground()}" })
        // The guard makes repeated calls do nothing while the app is already in the background.
        if (!AppBackgroundState.isInBackground()) {
            AppBackgroundState.enterBackground()
            AppBackgroundState.backgroundHandled = true
            ReminderScheduler.INSTANCE.clearReminderDueTime("START_WORKOUT")
            RmrPlayback.getInstance().pause(2)
            EventLogger.getInstance().logEventName("APP_GO_TO_BACKGROUND")
            RemoteLogger.setCustomKey("is_background", "true")
        }
    }
}
