package com.ralvenix.fwl.core.analytics;

import com.ralvenix.fwl.utils.DebugLog;

/**
 * Records a weight (kg) or height (cm) the user entered, with its time. No fitness-history service
 * is reachable here, so the value goes to the debug log.
 */
public final class BodyMetricsLogger {
    public static void logWeight(long time, float weight) {
        DebugLog.info(() -> "BodyMetricsLogger", () -> "weight " + weight + " at " + time);
    }

    public static void logHeight(long time, float height) {
        DebugLog.info(() -> "BodyMetricsLogger", () -> "height " + height + " at " + time);
    }
}
