// Stand-in for the AppsFlyer SDK's com.appsflyer.share.CrossPromotionHelper (not served by Maven
// Central). There is no attribution service here: an impression is only logged, and a click is
// logged and opens the promoted app's store page.
package com.appsflyer.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class CrossPromotionHelper {
    public static void logCrossPromoteImpression(Context context, String appId, String campaign) {
        Log.d("AppsFlyer", "cross-promotion impression: " + appId + ", campaign " + campaign);
    }

    public static void logAndOpenStore(Context context, String appId, String campaign) {
        Log.d("AppsFlyer", "cross-promotion click: " + appId + ", campaign " + campaign);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
