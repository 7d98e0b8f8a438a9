/*
 * Adds the API key and the app's version code as headers to each request passing through an OkHttp
 * chain, then forwards the rebuilt request.
 */
package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.utils.PlatformHelper
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor which adds API key to all http requests
 */
class ApiKeyInterceptor(
        private val apiKey: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any earlier X-Api-Key, while addHeader() appends another
        // X-Client-Version.
        val request = chain.request()
                .newBuilder()
                .header("X-Api-Key", apiKey)
                .addHeader("X-Client-Version", PlatformHelper.getInstance().versionCode.toString())
                .build()

        return chain.proceed(request)
    }
}
