/*
 * Wraps the Google Play services Credentials API to fetch, save and delete username and password
 * credentials and to turn off auto sign-in. Fetch and save outcomes are reported through optional
 * callbacks. register() connects the GoogleApiClient and listens on two local broadcast actions
 * suffixed with the client id, and unregister() undoes both. When the API answers with a
 * resolution, the client starts ProxySmartLockActivity with the matching action, and the user's
 * choice comes back as a local broadcast that the receivers pass on to the callbacks, so proxy
 * results arrive only while the client is registered. Instances come only from
 * SmartLockClientBuilder, which requires a client id.
 */
package com.ralvenix.common.smartlock

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.ralvenix.fwl.utils.DebugLog

/**
 * Callbacks may be null; a result whose callback was not set is dropped in notifyCredential or
 * notifySaveResult.
 */
class SmartLockClient private constructor(context: Context,
                                          private val clientId: Int,
                                          private val credentialCallback: CredentialCallback?,
                                          private val saveCallback: SaveCallback?) {

    companion object {
        /**
         * Kept in the companion so the nested LoggingConnectionCallbacks can log under the same
         * tag.
         */
        private val TAG = "SmartLockTag"
    }

    // Action names carry the client id so that several clients do not receive each other's results
    private val requestAction = buildActionName("intent_action_get_smart_lock_cred", clientId)
    private val saveAction = buildActionName("intent_action_save_smart_lock_cred", clientId)

    private val appContext = context.applicationContext

    /**
     * The credential request is built on the first requestCredential call and then reused by later
     * calls.
     */
    private val requestLazy = lazy { buildCredentialRequest() }

    /**
     * Built at construction with the save dialog forced on, but not connected until register()
     * runs.
     */
    private val googleApiClient = buildGoogleApiClient(context)

    // Delivers the credential picked in ProxySmartLockActivity
    private val requestReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing extra reaches the callback as a null credential, the same
            // as a failed request.
            notifyCredential(intent?.getParcelableExtra<Credential>("com.ralvenix.common.smartlock.ProxySmartLockActivity.credential"))
        }
    }

    // Delivers whether the user accepted saving in ProxySmartLockActivity
    private val saveReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra counts as declined.
            notifySaveResult(intent?.getBooleanExtra("com.ralvenix.common.smartlock.ProxySmartLockActivity.accepted", false) ?: false)
        }
    }

    /**
     * The proxy activity receives the action string, so its later broadcast reaches only this
     * client's matching receiver.
     */
    private fun createSaveIntent(status: Status) = ProxySmartLockActivity.createSaveIntent(appContext, saveAction, status)

    private fun createRetrieveIntent(status: Status) = ProxySmartLockActivity.createRetrieveIntent(appContext, requestAction, status)

    private fun buildCredentialRequest() = com.google.android.gms.auth.api.credentials.CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()

    private fun buildCredential(username: String, password: String) = Credential.Builder(username)
            .setPassword(password)
            .build()

    private fun buildGoogleApiClient(context: Context) = GoogleApiClient.Builder(context)
            .addConnectionCallbacks(LoggingConnectionCallbacks())
            .addApi(Auth.CREDENTIALS_API, CredentialsOptions.Builder()
                    .forceEnableSaveDialog()
                    .build())
            .build()


    /**
     * For example, prefix intent_action_save_smart_lock_cred and id 7 give
     * intent_action_save_smart_lock_cred_7.
     */
    private fun buildActionName(prefix: String, id: Any) = "${prefix}_${id}"

    private val credentialRequest: com.google.android.gms.auth.api.credentials.CredentialRequest
        get() = requestLazy.value

    private fun notifyCredential(credential: Credential?) {
        credentialCallback?.onCredential(credential)
    }

    private fun notifySaveResult(accepted: Boolean) {
        saveCallback?.onResult(accepted)
    }

    /**
     * Connect and register before requestCredential or saveCredentials can hand off to the proxy,
     * because the proxy's answer arrives only through these receivers.
     */
    fun register() {
        googleApiClient.connect()
        LocalBroadcastManager.getInstance(appContext).apply {
            registerReceiver(requestReceiver, IntentFilter(requestAction))
            registerReceiver(saveReceiver, IntentFilter(saveAction))
        }
    }

    /**
     * Mirrors register(): after this, broadcasts from a proxy that is still open are no longer
     * delivered to the callbacks.
     */
    fun unregister() {
        googleApiClient.disconnect()
        LocalBroadcastManager.getInstance(appContext).apply {
            unregisterReceiver(requestReceiver)
            unregisterReceiver(saveReceiver)
        }
    }

    /**
     * Builds a credential from the pair and deletes it; the outcome is only logged and reaches no
     * callback.
     */
    fun deleteCredential(username: String, password: String) {
        Auth.CredentialsApi.delete(googleApiClient,
                 buildCredential(username, password))
                .setResultCallback {
                    DebugLog.debug({ TAG }, { "delete result: ${it.statusMessage}" })
                }
    }

    /**
     * Saves the pair only where Smart Lock needs no consent (there is no activity to ask it); the
     * result is only logged. A client that is not connected (no Play services) saves nothing.
     */
    fun rememberCredentials(username: String, password: String) {
        if (!googleApiClient.isConnected) return
        Auth.CredentialsApi.save(googleApiClient, buildCredential(username, password))
                .setResultCallback {
                    DebugLog.debug({ TAG }, { "remember result: ${it.statusMessage}" })
                }
    }

    /**
     * The outcome is only logged; unlike rememberCredentials, no connection check is made first.
     */
    fun disableAutoSignIn() {
        Auth.CredentialsApi.disableAutoSignIn(googleApiClient).setResultCallback {
            DebugLog.debug({ TAG }, { "disableAutoSignIn result: ${it.statusMessage}" })
        }
    }

    /**
     * A stored credential goes straight to the callback. If the user must choose,
     * ProxySmartLockActivity is started and the pick comes back later through requestReceiver. Any
     * other status gives the callback null.
     */
    fun requestCredential(activity: Activity) {
        Auth.CredentialsApi.request(googleApiClient, credentialRequest)
                .setResultCallback {
                    DebugLog.debug({ TAG }, { "request result: ${it.status.statusMessage}" })
                    val status = it.status
                    when {
                        status.isSuccess -> notifyCredential(it.credential)
                        status.hasResolution() -> activity.startActivity(createRetrieveIntent(status))
                        else -> notifyCredential(null)
                    }
                }
    }


    /**
     * Unlike rememberCredentials, this checks Play services availability instead of the connection
     * and may ask the user through ProxySmartLockActivity, so the callback fires either now or
     * after the proxy's broadcast.
     */
    fun saveCredentials(activity: Activity, username: String, password: String) {
        // Without Google Play services nothing can be saved, and the result would never come.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) return notifySaveResult(false)
        Auth.CredentialsApi.save(googleApiClient, buildCredential(username, password))
                .setResultCallback {
                    DebugLog.debug({ TAG }, { "save result: ${it.statusMessage}" })
                    val status = it.status
                    when {
                        status.isSuccess -> notifySaveResult(true)
                        // The save needs the user's consent: the proxy asks for it and
                        // saveReceiver later reports true or false.
                        status.hasResolution() -> activity.startActivity(createSaveIntent(status))
                        else -> notifySaveResult(false)
                    }
                }
    }

    class SmartLockClientBuilder {

        /**
         * Nullable so build() can tell whether setClientId() was called; requireNotNull then
         * throws IllegalArgumentException with the given message.
         */
        private var clientId: Int? = null
        private var credentialCallback: CredentialCallback? = null
        private var saveCallback: SaveCallback? = null

        fun build(context: Context) = SmartLockClient(context, requireNotNull(clientId) { "setClientId() must be called" },
                                                      credentialCallback, saveCallback)

        fun setClientId(id: Int): SmartLockClientBuilder {
            clientId = id
            return this
        }

        fun setCredentialCallback(callback: CredentialCallback): SmartLockClientBuilder {
            credentialCallback = callback
            return this
        }

        fun setSaveCallback(callback: SaveCallback): SmartLockClientBuilder {
            saveCallback = callback
            return this
        }
    }

    /**
     * Receives null when no credential could be obtained, including an empty or failed proxy
     * result.
     */
    interface CredentialCallback {
        fun onCredential(credential: Credential?)
    }

    /**
     * True only when the save succeeded or the user accepted it in the proxy.
     */
    interface SaveCallback {
        fun onResult(accepted: Boolean)
    }

    /**
     * Only logs connection changes; nothing here reconnects after a suspension.
     */
    class LoggingConnectionCallbacks : GoogleApiClient.ConnectionCallbacks {
        override fun onConnected(p0: Bundle?) {
            DebugLog.debug({ TAG }, { "client connected" })
        }

        override fun onConnectionSuspended(p0: Int) {
            DebugLog.debug({ TAG }, { "client connection suspended" })
        }

    }
}
