/*
 * Collects analytics parameters into a Bundle through chained setters, each of which writes one
 * key and returns the same builder. Call create(), then any setters, then send(), which hands the
 * bundle to logEvent. The bundle belongs to the instance, so a builder reused after send() still
 * carries its earlier keys. The companion also sets the AppEventsLogger user ID from a platform
 * label, separately from any builder.
 */
package com.ralvenix.fwl.utils

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

class AnalyticsEventBuilder private constructor() {
    /**
     * Every setter writes into this one bundle. Setting a key twice keeps the last value, because
     * Bundle put replaces an existing entry.
     */
    private val params = Bundle()

    /**
     * Boolean setters go through here and store Int 1 for true and 0 for false.
     */
    private fun putIntParam(param: String, value: Int) {
        params.putInt(param, value)
    }

    private fun putLongParam(param: String, value: Long) {
        params.putLong(param, value)
    }

    private fun putStringParam(param: String, value: String) {
        params.putString(param, value)
    }

    fun setUserStatus(status: String): AnalyticsEventBuilder {
        putStringParam("user_status", status)
        return this
    }

    fun setWatchUser(watched: Boolean): AnalyticsEventBuilder {
        putIntParam("watch_user", if (watched) 1 else 0)
        return this
    }

    fun setDeviceType(type: DeviceType): AnalyticsEventBuilder {
        putStringParam("device_type", type.value)
        return this
    }

    fun setInappProductId(productId: String): AnalyticsEventBuilder {
        putStringParam("inapp_product_id", productId)
        return this
    }

    fun setSubExpiresDate(expiresDate: Long): AnalyticsEventBuilder {
        putLongParam("sub_expires_date", expiresDate)
        return this
    }

    fun setSubProductId(productId: String): AnalyticsEventBuilder {
        putStringParam("sub_product_id", productId)
        return this
    }

    fun setAutoRenewStatus(status: Boolean): AnalyticsEventBuilder {
        putIntParam("auto_renew_status", if (status) 1 else 0)
        return this
    }

    fun setReadStoragePermission(isOpen: Boolean): AnalyticsEventBuilder {
        putIntParam("read_storage_permission", if (isOpen) 1 else 0)
        return this
    }

    fun setNotificationPermission(isOpen: Boolean): AnalyticsEventBuilder {
        putIntParam("notification_permission", if (isOpen) 1 else 0)
        return this
    }

    fun setGoogleFitPermission(isOpen: Boolean): AnalyticsEventBuilder {
        putIntParam("google_fit_permission", if (isOpen) 1 else 0)
        return this
    }

    fun setLastSessionTime(lastSessionTime: Long): AnalyticsEventBuilder {
        putLongParam("last_session_time", lastSessionTime)
        return this
    }

    fun setLanguage(language: String): AnalyticsEventBuilder {
        // The backslash stops Kotlin string templating, so the key is the literal text $language
        // and not the value of a variable.
        putStringParam("\$language", language)
        return this
    }

    fun send() {
        // A builder with no setters called is never passed on, so create().send() does nothing.
        if (params.size() > 0) {
            logEvent(params)
        }
    }

    private fun logEvent(bundle: Bundle) {
        // Events are not sent anywhere
    }

    companion object {
        /**
         * This static call passes PlatformHelper's label to AppEventsLogger as the user ID and
         * does not touch any builder's bundle.
         */
        fun setUserIdFromContext(context: Context) {
            val label = PlatformHelper.getInstance().getPlatformLabel(context)
            AppEventsLogger.setUserID(label)
        }

        @JvmStatic
        fun create(): AnalyticsEventBuilder {
            return AnalyticsEventBuilder()
        }
    }
}
