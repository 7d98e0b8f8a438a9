/*
 * Handles this app's cross-promotion links. prepareUrl builds the outgoing view intent, while
 * logImpression and handleClick act on incoming view intents whose scheme is "rr" plus APP_KEY.
 * Both read the target package from the "p" query parameter and the campaign from "c", then pass
 * them to AppsFlyer's CrossPromotionHelper. Before that, a click checks through PlatformHelper
 * whether the package is installed.
 */
package com.ralvenix.fwl.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.appsflyer.share.CrossPromotionHelper
import com.ralvenix.fwl.FitnessApplication

object CrossPromoHandler {
    /** The key of this app's cross-promotion links (their scheme is "rr" and the key): a placeholder. */
    private const val APP_KEY = "fwl"

    /** A cross-promotion link of this app (APP_KEY and APP_ID filled in), as the intent that opens it. */
    @JvmStatic
    fun prepareUrl(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("APP_KEY", APP_KEY).replace("APP_ID", FitnessApplication.appId)))

    @JvmStatic
    fun logImpression(context: Context, intent: Intent) {
        // Intents that do not match the impression type are ignored, and nothing is logged for
        // them.
        if (isImpressionIntent(intent)) {
            val data = intent.data
            Log.d("CrossPromo Impression", "$data")
            val packageName = data?.getQueryParameter("p")
            val campaign = data?.getQueryParameter("c")

            CrossPromotionHelper.logCrossPromoteImpression(context, packageName, campaign)
        }
    }

    fun handleClick(context: Context, intent: Intent) {
        if (isClickIntent(intent)) {
            val data = intent.data
            Log.d("CrossPromo Click", "$data")
            val packageName = data?.getQueryParameter("p")
            // An installed package is opened directly and no store visit is logged; otherwise the
            // click is logged and the store is opened for the campaign.
            if (isPackageInstalled(packageName)) {
                launchApp(packageName)
            } else {
                val campaign = data?.getQueryParameter("c")
                CrossPromotionHelper.logAndOpenStore(context, packageName, campaign)
            }
        }
    }

    private fun isPackageInstalled(packageName: String?): Boolean {
        return PlatformHelper.getInstance().isPackageInstalled(packageName)
    }

    private fun launchApp(packageName: String?) {
        PlatformHelper.getInstance().launchApp(packageName)
    }

    fun isClickIntent(intent: Intent): Boolean {
        return matchesType(intent, "click")
    }

    fun isImpressionIntent(intent: Intent): Boolean {
        return matchesType(intent, "impr")
    }

    /**
     * Matches on the scheme "rrfwl" and the given type through IntentUtils.
     */
    private fun matchesType(intent: Intent, type: String): Boolean {
        return IntentUtils.isViewIntentFor(intent, "rr$APP_KEY", type)
    }
}
