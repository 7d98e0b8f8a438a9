/*
 * Receives install conversion data from the AppsFlyer SDK, saves the whole map to an attribution
 * store, and acts on two keys. A deep link disables the paywall and stores its alias query
 * parameter in settings, while the status is forwarded as a user property. The other callbacks
 * only log or do nothing.
 */
package com.ralvenix.fwl.startup

import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.ralvenix.fwl.AttributionStore
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.screens.settings.SettingsStorage

object AppsFlyerListener : AppsFlyerConversionListener {

    private val conversionStore = AttributionStore()

    override fun onConversionDataSuccess(result: MutableMap<String, Any>?) {
        // A null map is ignored entirely, and nothing is saved.
        result?.let {
            conversionStore.save(it)

            for ((key, value) in it) {
                AppLogger.debug({ "InstallConversionData" }) { "attribute: $key = $value" }
                when (key) {
                    "af_dp" -> {
                        ConfigRepository.changeUserConfig { c -> c.isPaywalEnabled = false }
                        // The cast throws if the value is not a String. A link without an alias
                        // parameter yields null, which is stored as it is.
                        val deepLink = it[key] as String
                        val uri = Uri.parse(deepLink)
                        val alias = uri.getQueryParameter("alias")
                        SettingsStorage.getInstance().deepAlias = alias
                    }
                    "af_status" -> EventLogger.getInstance().setUserProperty("af_status_notion", it["af_status"] as String?)
                }
            }
        }
    }

    override fun onConversionDataFail(errorMessage: String?) {
        AppLogger.debug({ "AppsFlyerLib" }) { "error getting conversion data: $errorMessage" }
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        // do nothing
    }

    override fun onAttributionFailure(errorMessage: String?) {
        // do nothing
    }
}
