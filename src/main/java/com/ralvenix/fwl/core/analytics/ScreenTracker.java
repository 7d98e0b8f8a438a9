package com.ralvenix.fwl.core.analytics;

import com.ralvenix.fwl.signin.EventLogger;

/**
 * The app's screen-view tracker: each call logs that its screen was shown.
 */
public class ScreenTracker {
    /**
     * The workout screen was shown.
     */
    public void trackWorkoutScreen() {
        EventLogger.obtainInstance().logEventName("WORKOUT_SCREEN");
    }

    /**
     * The weight screen was left.
     */
    public void trackWeightScreenLeft() {
        EventLogger.obtainInstance().logEventName("WEIGHT_SCREEN");
    }
}
