package com.ralvenix.fwl.signin

import android.content.Context
import com.ralvenix.fwl.FitnessApplication

/**
 * The attribution of the purchase under way (campaign id, or source, label, alias and tracking id)
 * and its product; PurchaseLogger sends it once with the purchase and clears it.
 */
object AnalyticsTracker {
    var id: String? = null
    var source: String? = null
    var label: String? = null
    var alias: String? = null
    var trackingId: String? = null
    var productId: String? = null

    fun trackPurchaseStarted(sku: String) {
        productId = sku
    }

    /** The largest weight loss (kg) already logged as a LOST_* event, kept across runs. */
    var recordedLoss: Float
        get() = prefs().getFloat("recorded_loss", 0f)
        set(value) = prefs().edit().putFloat("recorded_loss", value).apply()

    private fun prefs() = FitnessApplication.instance.getSharedPreferences("analytics.prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInstance() = this
}
