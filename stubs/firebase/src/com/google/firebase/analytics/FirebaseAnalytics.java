// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served by
// Maven Central), the analytics service behind the app's signin.EventLogger: events, user
// properties and screens are written to logcat under "Analytics" instead of being sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "Analytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName + " in " + activity.getClass().getSimpleName());
    }
}
