/*
 * Parses intent URIs and tests whether an intent is ACTION_VIEW with data of a given scheme and
 * host; if the data Uri is null, the test returns false.
 */
package com.ralvenix.fwl.utils

import android.content.Intent

object IntentUtils {
    @JvmStatic
    fun parseIntentUri(link: String): Intent {
	    return Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
    }

    fun isViewIntentFor(intent: Intent, scheme: String, host: String): Boolean {
        val action = intent.action
        val data = intent.data
        return Intent.ACTION_VIEW == action && data?.scheme == scheme && host == data.host
    }
}
