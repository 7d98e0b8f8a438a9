package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.utils.PlatformHelper
import h.d0
import h.w
import java.io.IOException

/**
 * Interceptor which adds API key to all http requests
 */
class ApiKeyInterceptor(
        private val apiKey: String
) : w {

    /**
     * Every request gets the fixed API key and the current platform version code.
     */
    @Throws(IOException::class)
    override fun intercept(chain: w.a): d0 {
        val request = chain.request()
                .i()
                .e("X-Api-Key", apiKey)
                .a("X-Client-Version", PlatformHelper.getInstance().versionCode.toString())
                .b()

        return chain.a(request)
    }
}
