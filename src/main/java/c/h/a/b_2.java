package c.h.a;

import com.ralvenix.fwl.signin.EventLogger;

/**
 * The app's screen-view tracker, known only under this short name: each call logs that its screen
 * was shown.
 */
public class b_2 {
    /**
     * The workout screen was shown.
     */
    public void g() {
        EventLogger.obtainInstance().logEventName("WORKOUT_SCREEN");
    }
}
