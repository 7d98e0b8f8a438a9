/*
 * Answers connectivity questions from the application's ConnectivityManager and its active network
 * info. Both methods return false when the manager or the active network is missing.
 */
package com.ralvenix.fwl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvenix.fwl.FitnessApplication;

public final class NetworkUtils {

    public static boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager) FitnessApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null system service gives false rather than a NullPointerException.
        if (cm != null) {
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }

    /**
     * True only when the active network is connected and its type is TYPE_MOBILE, so a Wi-Fi
     * connection gives false.
     */
    public static boolean isOnMobileData() {
        final ConnectivityManager cm = (ConnectivityManager) FitnessApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;

        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
