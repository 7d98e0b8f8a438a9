package com.ralvenix.fwl.abtest.network

import c.a.a.b_2
import core.helpers.base.JsonHelper
import com.ralvenix.analytics.EventParams
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.http.ApiKeyInterceptor
import com.ralvenix.fwl.dal.http.BaseApiClient
import com.ralvenix.fwl.dal.http.Timestamp
import com.ralvenix.fwl.dal.http.model.GDPRComplienceResponse
import e.a.o
import e.a.u
import h.c0
import h.x

/**
 * HTTP client for the A/B test configuration, Google profile and GDPR compliance endpoints
 */
class AbTestApi : BaseApiClient() {

    fun fetchAbTestConfig(): o<b_2<Map<String, String>>> =
            template.abTestConfiguration(deviceId, appId, buildVersion)
                    .x { b_2.e(it) }

    fun fetchGoogleProfile(idToken: String): o<b_2<String>> {
        // The body holds app id, build version and token. The device id is passed separately.
        val map: Map<String, String> = EventParams.of(
                "app_id", appId,
                "build_version", buildVersion,
                "id_token", idToken
        )
        val body = mapToJsonBody(map)
        return template.googleProfile(deviceId, body).x { b_2.e(it.t()) }
    }

    fun fetchGdprStatus(): u<GDPRComplienceResponse> = template.getUserGDPRComplience(FitnessApplication.userToken, deviceId)

    fun submitGdprConsent(consent: Boolean?, timestamp: Timestamp): u<GDPRComplienceResponse> {
        // Consent is sent as text, so a null consent becomes the string "null".
        val body = pairsToJsonBody("GDPR_compliance" to consent.toString(), "timestamp" to timestamp)
        return template.postGdprCompliance(appId, deviceId, body)
    }

    private fun mapToJsonBody(map: Map<String, String>): c0 =
            c0.a.d(jsonMediaType(), JsonHelper.toJson(map))

    private fun pairsToJsonBody(vararg pairs: Pair<String, Any>): c0 =
            c0.a.d(jsonMediaType(), JsonHelper.toJson(mapOf(*pairs)))

    private fun jsonMediaType() = x.c.b("application/json; charset=utf-8")

    companion object {
        private val clientId = "YOUR_CLIENT_ID"
        // Built once on first use and shared by every AbTestApi instance, so creating a new
        // instance per call does not rebuild the client.
        private val template: RedrockServiceTemplate by lazy {
            BaseApiClient.createClientBuilder(listOf(
                    ApiKeyInterceptor(clientId)
            )).c(
                    "https://api.backend.example/v1/"
            ).e().b(RedrockServiceTemplate::class.java)
        }
    }
}
