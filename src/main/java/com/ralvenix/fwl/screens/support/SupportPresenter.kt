package com.ralvenix.fwl.screens.support

import android.app.Activity
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.screens.profile.ManageDataSupportActivity
import com.ralvenix.fwl.screens.settings.SettingsStorage
import zendesk.support.request.RequestActivity

/**
 * Sends support requests through Zendesk (set up with the user's identity by the caller), tagged
 * with the platform, the account type and the request type, carrying the device summary.
 */
class SupportPresenter(appInfo: AppInfo) {
    private val configFactory = SupportUiConfigFactory(appInfo)

    fun sendRequest(activity: Activity, subject: String, requestType: String) {
        val userType = if (SubscriptionManager().isBasicAccount2) ManageDataSupportActivity.userTypeFree else ManageDataSupportActivity.userTypePremium
        val tags = listOf(ManageDataSupportActivity.platformFitness, ManageDataSupportActivity.osName, userType, requestType)
        RequestActivity.builder().show(activity, configFactory.createRequestConfig(tags, subject))
        SettingsStorage.getInstance().isSupportRequestPending = true
    }
}
