package com.ralvenix.fwl.core.signin;

import com.ralvenix.fwl.utils.DebugLog;

import java.util.Date;

/**
 * Records a finished workout session. No fitness-history service is reachable here, so the
 * session goes to the debug log.
 */
public final class StatsRecorder {
    public static void record(Date start, Date end, float calories, String title) {
        DebugLog.info(() -> "StatsRecorder", () -> title + ": " + start + " - " + end + ", " + calories + " kcal");
    }
}
