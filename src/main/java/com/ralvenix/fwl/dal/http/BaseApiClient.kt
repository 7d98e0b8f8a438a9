package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.dal.http.v0.BaseHttpService
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * BaseHttpService for clients that add their own interceptors, with the ids it sends as properties
 * (JVM names kept apart from BaseHttpService's getters).
 */
abstract class BaseApiClient : BaseHttpService() {
    protected val deviceId: String
        @JvmName("deviceId") get() = getDeviceId()
    protected val appId: String
        @JvmName("appId") get() = getAppId()
    protected val buildVersion: String
        @JvmName("buildVersion") get() = getVersionCode()

    companion object {
        fun createClientBuilder(interceptors: List<Interceptor>): Retrofit.Builder = createClient(interceptors)
    }
}
