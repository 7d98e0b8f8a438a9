package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.dal.http.v0.VervApiService

class ApiClientFactory {
    /**
     * Each call creates a new VervApiService; nothing is shared or cached.
     */
    fun createApiService(): VervApiService = VervApiService()
}
