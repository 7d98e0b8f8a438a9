/*
 * Reads cached server responses back out of shared preferences, where each is stored as a JSON
 * string under its own key, and turns them into objects with Gson or JsonHelper. A key that was
 * never written yields null.
 */
package com.ralvenix.fwl.subscription.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.helpers.base.JsonHelper
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.PriceComparison
import com.ralvenix.fwl.utils.SharedPrefsHolder
import java.util.Locale

class PreferencesStore : SharedPrefsHolder() {

    /**
     * Formats version 1 with the default locale, which gives "posts1.prefs".
     */
    override fun deleteAll() = String.format(Locale.getDefault(), "posts%d.prefs", version)

    fun getAbTestConfig(): Map<String, String>? {
        val serializedResult = prefs.getString(abTestKey, null)
        val type = object : TypeToken<Map<String, String>>() {}.type

        // Gson returns null for a null string, so a missing key gives null rather than an error;
        // the TypeToken keeps the generic map type.
        return Gson().fromJson<Map<String, String>>(serializedResult, type)
    }

    fun getBillingDetails() : PriceComparison? {
        val serialized = prefs.getString(billingDetailsKey, null)
        return Gson().fromJson(serialized, PriceComparison::class.java)
    }

    fun getRegisterAdsResponse() : RegisterAdsResponse? {
        val serialized = prefs.getString(registerAdsKey, null)
        // The let skips parsing entirely when nothing was stored.
        return serialized?.let{ JsonHelper.fromJson(it, RegisterAdsResponse::class.java) }
    }

    companion object {
        private const val version = 1
        private const val registerAdsKey = "registerads"
        private const val abTestKey = "abtest"
        private const val billingDetailsKey = "billingDetails"
    }
}
