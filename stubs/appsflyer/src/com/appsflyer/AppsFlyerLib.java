// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (not served by Maven Central). There is
// no attribution service here: start() reports that no conversion data can be had, and the install
// id is a random one kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        getAppsFlyerUID(context);
        if (listener != null) {
            listener.onConversionDataFail("no attribution service");
        }
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
