/*
 * Relays a Google SmartLock resolution through an activity. A client starts it with one of the
 * companion's intents, which carries a Status and a broadcast action. The activity launches the
 * status's resolution and returns the result as a local broadcast under that action. A save intent
 * reports whether the user accepted, and a retrieve intent reports the chosen Credential.
 */
package com.ralvenix.common.smartlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.Status

/**
 * Shows Google's credential picker or save prompt that a SmartLock status asks the user for, and
 * broadcasts the answer under the client's action to SmartLockClient.
 */
class ProxySmartLockActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so a recreated activity waits for the pending result
        // instead of launching the prompt twice. A missing status throws.
        if (savedInstanceState == null) {
            intent.getParcelableExtra<Status>(EXTRA_STATUS)!!.startResolutionForResult(this, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = Intent(intent.getStringExtra(EXTRA_ACTION))
        if (intent.getBooleanExtra(EXTRA_SAVE, false)) {
            result.putExtra(EXTRA_ACCEPTED, resultCode == RESULT_OK)
        } else if (resultCode == RESULT_OK) {
            result.putExtra(EXTRA_CREDENTIAL, data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY))
        }
        // Local broadcasts reach only receivers in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(result)
        finish()
    }

    companion object {
        private const val EXTRA_STATUS = "status"
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_SAVE = "save"
        private const val EXTRA_CREDENTIAL = "com.ralvenix.common.smartlock.ProxySmartLockActivity.credential"
        private const val EXTRA_ACCEPTED = "com.ralvenix.common.smartlock.ProxySmartLockActivity.accepted"

        fun createSaveIntent(context: Context, action: String, status: Status) = createIntent(context, action, status).putExtra(EXTRA_SAVE, true)

        fun createRetrieveIntent(context: Context, action: String, status: Status) = createIntent(context, action, status)

        /**
         * NEW_TASK lets a non-activity context, such as an application context, start the
         * activity.
         */
        private fun createIntent(context: Context, action: String, status: Status) =
            Intent(context, ProxySmartLockActivity::class.java).putExtra(EXTRA_ACTION, action).putExtra(EXTRA_STATUS, status)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
