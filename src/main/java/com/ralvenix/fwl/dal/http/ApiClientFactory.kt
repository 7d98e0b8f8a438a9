package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.dal.http.v0.ApiService

class ApiClientFactory {
    /**
     * Each call creates a new ApiService; nothing is shared or cached.
     */
    fun createApiService(): ApiService = ApiService()
}
