/*
 * Declares the Retrofit endpoints for A/B configuration, Google profile upload and GDPR consent:
 * Retrofit turns each method into an HTTP request, its @Query arguments become URL query
 * parameters, its RequestBody is sent as given, and RxJava types carry the reply.
 */
package com.ralvenix.fwl.abtest.network

import com.ralvenix.fwl.dal.http.model.GDPRComplienceResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's A/B configuration, Google profile and GDPR consent endpoints. */
interface RedrockServiceTemplate {
    @GET("abtest/config")
    fun abTestConfiguration(@Query("device_id") deviceId: String, @Query("app_id") appId: String,
                            @Query("build_version") buildVersion: String): Observable<Map<String, String>>

    @POST("profile/google")
    fun googleProfile(@Query("device_id") deviceId: String, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * userToken may be null, and Retrofit leaves out a null query parameter, so the request then
     * carries only device_id.
     */
    @GET("gdpr")
    fun getUserGDPRComplience(@Query("user_token") userToken: String?, @Query("device_id") deviceId: String): Single<GDPRComplienceResponse>

    @POST("gdpr")
    fun postGdprCompliance(@Query("app_id") appId: String, @Query("device_id") deviceId: String,
                           @Body body: RequestBody): Single<GDPRComplienceResponse>
}
