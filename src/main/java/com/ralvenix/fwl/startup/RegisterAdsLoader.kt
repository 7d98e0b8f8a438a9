/*
 * Loads a bundled default register-ads JSON asset, choosing the free or premium file by
 * subscription type and parsing it with Gson.
 */
package com.ralvenix.fwl.startup

import android.content.Context
import com.google.gson.Gson
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.SubscriptionType

class RegisterAdsLoader(private val type: SubscriptionType) {
    companion object {
        private const val REGISTER_ADS_FILE = "default_register_ads.json"
        private const val REGISTER_ADS_PREMIUM_FILE = "default_register_ads_premium.json"
    }

    /**
     * The application instance is resolved on the first asset read, not at construction.
     */
    private val contextHolder = lazy { FitnessApplication.instance }
    private val context: Context by contextHolder

    /**
     * The reified T gives Gson the target class. use closes the reader, and a missing asset throws
     * from open.
     */
    private inline fun <reified T> readJsonAsset(fileName: String): T =
        context.assets.open(fileName).bufferedReader().use { Gson().fromJson(it, T::class.java) }


    /**
     * Only FREE maps to the default file, and every other type gets the premium file.
     */
    private fun fileNameFor(type: SubscriptionType): String = when (type) {
        SubscriptionType.FREE -> REGISTER_ADS_FILE
        else -> REGISTER_ADS_PREMIUM_FILE
    }

    fun loadRegisterAds(language: String): RegisterAdsResponse {
        return readJsonAsset(fileNameFor(type))
    }
}
