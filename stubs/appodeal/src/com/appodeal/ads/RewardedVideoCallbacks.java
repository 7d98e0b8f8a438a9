// Stand-in for the Appodeal ad SDK's com.appodeal.ads.RewardedVideoCallbacks (not served by Maven Central): what a
// rewarded video reports as it plays. There is no ad network here, so no rewarded video plays and none is called.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoShown();

    void onRewardedVideoFinished(double amount, String name);

    void onRewardedVideoClosed(boolean finished);
}
