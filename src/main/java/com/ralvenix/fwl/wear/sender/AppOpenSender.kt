/*
 * Publishes the app's open or closed flag to the watch as an urgent data item at /wear/app_open.
 */
package com.ralvenix.fwl.wear.sender

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.ralvenix.fwl.wear.contract.AppOpenListener

class AppOpenSender(private val dataClient: DataClient) : AppOpenListener {
    override fun onAppOpen(isAppOpen: Boolean) {
        val dataMapRequest = PutDataMapRequest.create("/wear/app_open")
        // The send time makes each put differ from the last, so the watch still sees a change when
        // the same flag is sent twice.
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())
        dataMapRequest.dataMap.putBoolean("app_open", isAppOpen)

        val request = dataMapRequest.asPutDataRequest().setUrgent()
        dataClient.putDataItem(request)
    }
}
