package com.ralvenix.fwl

import com.ralvenix.fwl.utils.SharedPrefsHolder

/**
 * Keeps the install's attribution (conversion) data in its own preferences file, each value as
 * text.
 */
class AttributionStore : SharedPrefsHolder() {
    override fun deleteAll() = "attribution.prefs"

    fun save(data: Map<String, Any?>) {
        val editor = prefs.edit()
        data.forEach { (key, value) -> editor.putString(key, value?.toString()) }
        editor.apply()
    }

    /** The attribution id of the install's deferred app link. */
    fun setAttributionId(id: String) = prefs.edit().putString("attribution_id", id).apply()
}
