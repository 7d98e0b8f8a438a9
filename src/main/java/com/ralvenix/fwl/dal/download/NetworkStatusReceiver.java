/*
 * Reacts to any broadcast by checking the active network and, only when one is connected, tells
 * DownloadManager whether it is a mobile connection.
 */
package com.ralvenix.fwl.dal.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing ConnectivityManager or no active network ends handling silently, and a
        // disconnect triggers nothing.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnected()) {
            boolean isOnMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            DownloadManager.onConnectionRestored(isOnMobile);
        }
    }
}
