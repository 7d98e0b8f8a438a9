package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.dal.http.v0.BaseHttpService
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * BaseHttpService for clients that add their own interceptors: the ids it sends, as properties.
 */
abstract class BaseApiClient : BaseHttpService() {
    protected val deviceId: String
        get() = getDeviceId()
    protected val appId: String
        get() = getAppId()
    protected val buildVersion: String
        get() = getVersionCode()

    companion object {
        fun createClientBuilder(interceptors: List<Interceptor>): Retrofit.Builder = createClient(interceptors)
    }
}
