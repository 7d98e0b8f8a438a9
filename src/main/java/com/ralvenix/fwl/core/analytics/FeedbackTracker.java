package com.ralvenix.fwl.core.analytics;

import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.analytics.EventParams;

/**
 * The app's tracker of what a user reports.
 */
public class FeedbackTracker {
    /**
     * How hard the finished workout felt, as a label ("low" … "exhausted").
     */
    public void trackExertion(String exertion) {
        EventLogger.obtainInstance().logEventWithParams("WORKOUT_EXERTION", EventParams.of("exertion", exertion));
    }

    /**
     * A day of the weight history was tapped to record its weight.
     */
    public void trackWeightDayTap() {
        EventLogger.obtainInstance().logEventName("WEIGHT_DAY_TAP");
    }
}
