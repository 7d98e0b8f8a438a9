/*
 * Tracks GDPR consent as two flags in ConfigRepository.gdprStatus: a local one mirrored from
 * SettingsStorage and a server one taken from AbTestApi responses. Both getters first copy the
 * SettingsStorage value into the repository, so a change made directly in SettingsStorage is
 * picked up on the next read. updateAcceptance records the choice locally, submits it, and applies
 * the server's answer on the main thread. clearLocalData wipes the repository and two preference
 * files.
 */
package com.ralvenix.fwl.dal.http

import android.annotation.SuppressLint
import android.content.Context
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.abtest.network.AbTestApi
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.http.model.GDPRComplienceResponse
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.utils.ResourceHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

object GdprManager {

    private fun logGdprError(t: Throwable) {
        RemoteLogger.logThrowable(t)
    }

    /**
     * Writes only when the values differ, so the local update time marks the last real change
     * rather than the last read.
     */
    private fun syncLocalAcceptance() {
        val localAccepted = SettingsStorage.getInstance().isPolicyAccepted
        if (localAccepted != ConfigRepository.gdprStatus.isLocalAccepted) {
            ConfigRepository.update(ConfigRepository.gdprStatus) {
                it.setLocalAccepted(SettingsStorage.getInstance().isPolicyAccepted)
                it.setLocalAcceptUpdateTime(Timestamp(System.currentTimeMillis()).toDouble())
            }
        }
    }

    fun requestGdprStatus(): Single<GDPRComplienceResponse> {
        return AbTestApi().fetchGdprStatus()
    }

    private fun applyGdprResponse(status: GDPRComplienceResponse) {
        ConfigRepository.update(ConfigRepository.gdprStatus) {
            // A missing field makes !! throw inside doOnSuccess, which becomes an error that the
            // following doOnError logs.
            it.setServerAccepted(status.isGDPRComplience!!)
            it.setServerAcceptUpdateTime(status.timestamp!!)
        }
    }

    fun isLocalAccepted(): Boolean {
        syncLocalAcceptance()
        return ConfigRepository.gdprStatus.isLocalAccepted == true
    }

    fun isServerAccepted(): Boolean {
        syncLocalAcceptance()
        return ConfigRepository.gdprStatus.isServerAccepted == true
    }

    fun updateAcceptance(accepted: Boolean) {
        val status = ConfigRepository.gdprStatus
        // One timestamp serves as both the local update time and the value submitted to the
        // server.
        val currentTimestamp = Timestamp(System.currentTimeMillis())
        if (status.isLocalAccepted != accepted) {
            ConfigRepository.update(status) {
                it.setLocalAccepted(accepted)
                it.setLocalAcceptUpdateTime(currentTimestamp.toDouble())
            }
        }
        SettingsStorage.getInstance().isPolicyAccepted = accepted
        // The subscribe handlers are empty, so failures reach only logGdprError and the caller
        // gets no result.
        AbTestApi().submitGdprConsent(accepted, currentTimestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::applyGdprResponse)
                .doOnError(this::logGdprError)
                .subscribe({}, {})
    }

    @SuppressLint("ApplySharedPref")
    fun clearLocalData() {
        ConfigRepository.deleteAll()
        // App review
        FitnessApplication.getAppContext().getSharedPreferences("rate_the_app.prefs", Context.MODE_PRIVATE).edit()
                .clear().commit()
        ResourceHelper.getDefaultPreferences().edit().clear().commit()
    }
}
