/*
 * Calls the A/B test config, Google profile and GDPR endpoints through one shared HTTP service,
 * building JSON request bodies from key-value maps. Responses for config and profile are wrapped
 * in Optionals, and GDPR calls return the service's Single directly. The service is built lazily
 * once and reused by every instance.
 */
package com.ralvenix.fwl.abtest.network

import com.annimon.stream.Optional
import core.helpers.base.JsonHelper
import com.ralvenix.analytics.EventParams
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.http.ApiKeyInterceptor
import com.ralvenix.fwl.dal.http.BaseApiClient
import com.ralvenix.fwl.dal.http.Timestamp
import com.ralvenix.fwl.dal.http.model.GDPRComplienceResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP client for the A/B test configuration, Google profile and GDPR compliance endpoints
 */
class AbTestApi : BaseApiClient() {

    /**
     * Each emitted config map is wrapped in an Optional for callers.
     */
    fun fetchAbTestConfig(): Observable<Optional<Map<String, String>>> =
            template.abTestConfiguration(deviceId, appId, buildVersion)
                    .map { Optional.ofNullable(it) }

    /**
     * Sends the ID token together with app id and build version as a JSON body, and emits the raw
     * response body text in an Optional.
     */
    fun fetchGoogleProfile(idToken: String): Observable<Optional<String>> {
        val map: Map<String, String> = EventParams.of(
                "app_id", appId,
                "build_version", buildVersion,
                "id_token", idToken
        )
        val body = mapToJsonBody(map)
        return template.googleProfile(deviceId, body).map { Optional.ofNullable(it.string()) }
    }

    fun fetchGdprStatus(): Single<GDPRComplienceResponse> = template.getUserGDPRComplience(FitnessApplication.userToken, deviceId)

    fun submitGdprConsent(consent: Boolean?, timestamp: Timestamp): Single<GDPRComplienceResponse> {
        // consent.toString() sends the value as a string, so true becomes "true" and a null
        // consent becomes "null". The timestamp is passed to JsonHelper as it stands.
        val body = pairsToJsonBody("GDPR_compliance" to consent.toString(), "timestamp" to timestamp)
        return template.postGdprCompliance(appId, deviceId, body)
    }

    private fun mapToJsonBody(map: Map<String, String>): RequestBody =
            JsonHelper.toJson(map).toRequestBody(jsonMediaType())

    /**
     * As with mapOf, a later pair with the same key overwrites an earlier one.
     */
    private fun pairsToJsonBody(vararg pairs: Pair<String, Any>): RequestBody =
            JsonHelper.toJson(mapOf(*pairs)).toRequestBody(jsonMediaType())

    /**
     * Both body helpers mark their payload as UTF-8 JSON.
     */
    private fun jsonMediaType() = "application/json; charset=utf-8".toMediaType()

    companion object {
        private val clientId = "YOUR_CLIENT_ID"
        // Lazy and held in the companion, so the client with its API key interceptor is created on
        // the first request and shared by all instances.
        private val template: RedrockServiceTemplate by lazy {
            BaseApiClient.createClientBuilder(listOf(
                    ApiKeyInterceptor(clientId)
            )).baseUrl(
                    "https://api.backend.example/v1/"
            ).build().create(RedrockServiceTemplate::class.java)
        }
    }
}
