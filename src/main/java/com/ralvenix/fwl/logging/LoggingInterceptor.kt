/*
 * Passes every request through unchanged and, only when the response is not successful, sends a
 * text dump of method, URL, code, local address, headers and bodies to the remote logger as an
 * exception. Bodies are read from copies, so the returned response stays readable for the caller.
 */
package com.ralvenix.fwl.logging

import com.ralvenix.fwl.utils.RemoteLogger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.net.NetworkInterface
import java.nio.charset.Charset

class LoggingInterceptor : Interceptor {

    companion object {
        private val UTF8 = Charset.forName("UTF-8")
        /**
         * Names are matched case-insensitively in headersToString, and their values appear as
         * "<redacted>" in the dump.
         */
        private val HIDDEN_HEADERS = setOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The call runs first and logging happens afterwards, so a successful response costs only
        // the isSuccessful check.
        val response = chain.proceed(request)

        if (!response.isSuccessful) {
            val logString =
                String.format(
                    "\n" +
                            "URL (%s): %s\n" +
                            "response code: %s\n" +
                            "ip: %s\n" +
                            "========= requestHeaders =========\n %s\n" +
                            "========= requestBody =========\n %s\n" +
                            "========= responseHeaders=========\n %s\n" +
                            "========= reponseBody =========\n %s",
                    request.method,
                    request.url,
                    response.code,
                    localIpAddress().orEmpty(),
                    headersToString(request.headers),
                    request.body?.let { requestBodyToString(it) }.orEmpty(),
                    headersToString(response.headers),
                    response.body?.let {
                        // Only a Content-Encoding of gzip, in any letter case, makes the logged
                        // copy get decompressed.
                        val gzippedResponse = "gzip".equals(response.header("Content-Encoding"), ignoreCase = true)
                        responseBodyToString(it, gzipped = gzippedResponse)
                    }.orEmpty()
                )

            // Wrapping the text in CustomMessageException lets it be reported as a throwable
            // without capturing a stack trace.
            RemoteLogger.logThrowable(CustomMessageException(logString))
        }

        return response
    }

    private fun headersToString(headers: Headers): String {
        val builder = StringBuilder()
        // Iterates by index, so a repeated header name produces one line per value.
        for (i in 0 until headers.size) {
            val name = headers.name(i)
            val hidden = HIDDEN_HEADERS.any { it.equals(name, ignoreCase = true) }
            builder.append(name).append(": ").append(if (hidden) "<redacted>" else headers.value(i)).append('\n')
        }
        return builder.toString()
    }

    private fun requestBodyToString(request: RequestBody): String {
        val buffer = Buffer()
        // writeTo serializes the body into memory, and it is then decoded as UTF-8 whatever its
        // content type.
        request.writeTo(buffer)
        return buffer.readUtf8()
    }

    @Throws(IOException::class)
    private fun responseBodyToString(response: ResponseBody, gzipped: Boolean): String {
        val source = response.source()
        // Requesting Long.MAX_VALUE bytes makes the source load the whole body into its buffer.
        source.request(Long.MAX_VALUE) // Buffer the entire body
        // The clone leaves the original buffer untouched, so the caller can still consume the
        // body.
        var buffer = source.buffer.clone()

        if (gzipped) {
            // The clone is read as compressed input, and buffer is replaced by the inflated bytes.
            GzipSource(buffer).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }

        val contentType = response.contentType()
        // Falls back to UTF-8 when there is no content type or it names no charset.
        val charset: Charset = contentType?.charset(UTF8) ?: UTF8

        return buffer.readString(charset)
    }

    private fun localIpAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv4 or IPv6.
                    if (!address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the error is reported and null is returned, which becomes an empty string
            // in the dump.
            RemoteLogger.logThrowable(e)
        }
        return null
    }
}
