package c.h.a;

import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.analytics.EventParams;

/**
 * The app's tracker of what a user reports, known only under this short name.
 */
public class c_2 {
    /**
     * How hard the finished workout felt, as a label ("low" … "exhausted").
     */
    public void g(String exertion) {
        EventLogger.obtainInstance().logEventWithParams("WORKOUT_EXERTION", EventParams.of("exertion", exertion));
    }
}
