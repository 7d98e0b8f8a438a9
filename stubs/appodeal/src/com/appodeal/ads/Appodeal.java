// Stand-in for the Appodeal ad SDK's com.appodeal.ads.Appodeal (not served by Maven Central). There is
// no ad network here: no ad type is ever initialized or loaded, so nothing can be shown.
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private Appodeal() {
    }

    public static boolean isInitialized(int adType) {
        return false;
    }

    public static boolean isLoaded(int adType) {
        return false;
    }

    public static boolean canShow(int adType, String placement) {
        return false;
    }

    public static boolean show(Activity activity, int adType, String placement) {
        return false;
    }

    /** No rewarded video ever plays here, so the callbacks are never called. */
    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
    }
}
