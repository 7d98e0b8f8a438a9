/*
 * Publishes the selected language to the watch as an urgent data item at /wear/lang.
 */
package com.ralvenix.fwl.wear.sender

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.ralvenix.fwl.wear.contract.LanguageListener

class LanguageSender(private val dataClient: DataClient) : LanguageListener {
    override fun onLanguageChanged(language: String) {
        val dataMapRequest = PutDataMapRequest.create("/wear/lang")
        dataMapRequest.dataMap.putString("lang", language)
        // The timestamp makes each put unique, so resending the same language still reaches the
        // watch as a change.
        dataMapRequest.dataMap.putLong("time", System.currentTimeMillis())
        val request = dataMapRequest.asPutDataRequest().setUrgent()
        dataClient.putDataItem(request)
    }
}
