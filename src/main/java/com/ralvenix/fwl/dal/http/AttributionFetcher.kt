/*
 * Looks up a Facebook deferred app link to recover an attribution id when run as a Task.
 * AttributionTracker decides whether fetching is still needed. If it is, the link goes to
 * onDeferredLinkFetched, or null does when ServerUrls is stubbed. That method stores the link's
 * "attr" query value in AttributionStore, then on the main thread logs, saves the id through the
 * tracker and rechecks subscription status.
 */
package com.ralvenix.fwl.dal.http

import android.content.Context
import com.facebook.applinks.AppLinkData
import com.ralvenix.common.Task
import com.ralvenix.fwl.AttributionStore
import com.ralvenix.fwl.domain.AttributionTracker
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.logging.MainThreadRunner
import com.ralvenix.fwl.startup.AppLogger

class AttributionFetcher(
        private val appContext: Context
) : Task {

    private val tagProvider = { "GetFBAttributionIdTask" }

    override fun execute() {
        val interactor = AttributionTracker(ConfigRepository)
        if (interactor.needsAttributionId()) {
            AppLogger.debug(tagProvider) { "fetching..." }
            // Facebook's SDK asks only https://graph.facebook.com: pointed at the stub servers, no link is found.
            if (ServerUrls.isStubbed()) onDeferredLinkFetched(this, interactor, null)
            else AppLinkData.fetchDeferredAppLinkData(appContext) { deepLink ->
                onDeferredLinkFetched(this, interactor, deepLink)
            }
        } else {
            AppLogger.debug(tagProvider) { "fetching not possible anymore" }
        }
    }

    companion object {
        private fun onDeferredLinkFetched(attributionFetcher: AttributionFetcher,
                                          interactor: AttributionTracker,
                                          deepLink: AppLinkData?
        ) {
            val targetUri = deepLink?.targetUri
            // For a target URI ending in ?attr=abc123 the id is "abc123". A null link, a missing
            // target URI or a missing attr parameter all give null, which skips AttributionStore
            // but is still passed to saveAttributionId.
            val fetchedAttributionId = targetUri?.getQueryParameter("attr").also {
                if (null != it) {
                    AttributionStore().setAttributionId(it)
                }
            }
            // AttributionStore is written on whichever thread delivered the link; only the
            // logging, saving and subscription check are posted to the main thread.
            MainThreadRunner.runOnMainThread {
                AppLogger.debug(attributionFetcher.tagProvider) {
                    "fetched: $targetUri, attributionId=$fetchedAttributionId"
                }
                interactor.saveAttributionId(fetchedAttributionId)
                // Recheck subscriptions once an attribution id has been saved.
                SubscriptionManager().updateSubscriptionStatus()
            }
        }
    }
}
