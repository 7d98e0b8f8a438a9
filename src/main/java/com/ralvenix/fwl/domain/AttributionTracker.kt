/*
 * Stores an attribution id in the config repository, but only while the fetch status is not 1.
 */
package com.ralvenix.fwl.domain

import com.ralvenix.fwl.cache.ConfigRepository

class AttributionTracker(private val repository: ConfigRepository){

    fun needsAttributionId(): Boolean {
        return repository.userConfig.attributionIdFetchStatus != 1
    }

    fun saveAttributionId(attributionId: String?) {
        if (needsAttributionId()) {
            // Calls made while the status is 1 are ignored, so the repository is not touched
            // again.
            repository.setAttributionId(attributionId)
        }
    }
}
