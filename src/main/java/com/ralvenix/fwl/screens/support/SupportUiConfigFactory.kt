/*
 * Builds Zendesk UI configurations for the help center and for support requests, and attaches a
 * diagnostic text block to each request. The request path runs from createContactUsConfig, which
 * picks tags from the account type, into createRequestConfig, which puts buildInfoText into a
 * single custom field. buildInfoText is a getter, so each request config reads the build, storage,
 * battery and subscription state afresh. Storage and battery values come from the helper members
 * below it.
 */
package com.ralvenix.fwl.screens.support

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.google.common.base.Joiner
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import zendesk.commonui.UiConfig
import zendesk.support.CustomField
import zendesk.support.guide.HelpCenterUiConfig
import zendesk.support.request.RequestUiConfig

class SupportUiConfigFactory(
    private val appInfo: AppInfo
) {

    /**
     * Zendesk ids: one selects the help center article category, the other is the custom field
     * that holds the diagnostic text.
     */
    companion object {
        private const val ARTICLE_CATEGORY_ID = 115000393591L
        private const val CUSTOM_FIELD_ID = 360004874891L
    }

    /**
     * Read for isBasicAccount2 both in the diagnostic text and in the contact-us tags, so the two
     * always agree within one call.
     */
    private val billingManager = SubscriptionManager()

    val deviceModel: String
        get() = Build.MANUFACTURER + " " + Build.MODEL

    private val buildInfoText: String
        get() {
            // mapOf keeps insertion order, so the lines of the joined text appear in exactly this
            // order.
            val info = mapOf(
                    "App name" to "Fitness Android",
                    "Model" to deviceModel,
                    "OS version" to Build.VERSION.RELEASE.toString(),
                    "Version name" to appInfo.versionName,
                    "Version code" to appInfo.versionCode.toString(),
                    "Total/ Free memory" to "${bytesToMb(totalStorageBytes)} Mb / ${bytesToMb(availableStorageBytes)} Mb",
                    "Battery level" to getBatteryLevel(FitnessApplication.getAppContext()).toString(),
                    "Device ID" to appInfo.deviceId,
                    "User type" to (if (billingManager.isBasicAccount2) "FREE" else "Premium"),
                    "Bundle ID" to appInfo.bundleId
            )
            // Produces one "key: value" line per entry, joined by newlines, so version code 42
            // gives the line "Version code: 42".
            return Joiner.on("\n").withKeyValueSeparator(": ").join(info)
        }

    // total storage size of the data partition
    val totalStorageBytes: Long
        get() {
            // Block size times block count, with both widened to Long before multiplying so that
            // large partitions cannot overflow Int.
            val stat = StatFs(Environment.getDataDirectory().path)
            return (stat.blockSize.toLong() * stat.blockCount.toLong()).toLong()
        }

    // 1024 * 1024
    fun bytesToMb(bytes: Long): Long {
        // Integer division truncates: 1,572,864 bytes gives 1, not 1.5.
        return bytes / 1048576
    }

    val availableStorageBytes: Long
        get() {
            val stat = StatFs(Environment.getDataDirectory().path)
            // Counts only the free blocks available to applications, so the result can be lower
            // than the partition's total free space.
            return (stat.blockSize.toLong() * stat.availableBlocks.toLong()).toLong()
        }

    fun getBatteryLevel(context: Context): Int {
        // A null receiver only returns the current sticky battery broadcast and leaves nothing
        // registered.
        val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

        // Float division first, then truncation to a whole percentage, e.g. level 37 on scale 50
        // gives 74.
        return (level.toFloat() / scale * 100).toInt()
    }

    fun createHelpCenterConfig(): UiConfig {
        val categoryIds = arrayOf(
                ARTICLE_CATEGORY_ID
        )
        // Hides the conversations menu and the contact button, and limits the article list to the
        // single category id.
        return HelpCenterUiConfig.Builder()
                .withShowConversationsMenuButton(false)
                .withContactUsButtonVisible(false)
                .withArticlesForCategoryIds(*categoryIds)
                .config()
    }

    fun createRequestConfig(list: List<String>, subject: String): UiConfig {
        return RequestUiConfig.Builder()
                .withRequestSubject(subject)
                .withTags(list)
                .withCustomFields(listOf(CustomField(CUSTOM_FIELD_ID, buildInfoText)))
                .config()
    }

    fun createContactUsConfig(): UiConfig {
        // Uses the same isBasicAccount2 check as the "User type" line of the diagnostic text.
        val user_type = if (billingManager.isBasicAccount2) "free_user" else "premium_user"
        val tags = listOf("fitness", "android", user_type)
        val subject = "Contact Us"
        return createRequestConfig(tags, subject)
    }
}
