/*
 * Retrofit form posts to the register_ads path, each parsed into a RegisterAdsResponse; the two
 * methods send the same nine fields under the same names, and registerAdsTag adds one more, so the
 * server sees one endpoint with an optional tag.
 */
package com.ralvenix.fwl.dal.http.v0

import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Registers the device and answers its subscription state and paywall. */
interface AdsTemplate {
    /**
     * Every parameter is a non-null Kotlin String, so a caller must pass some text even for an id
     * it does not have yet.
     */
    @FormUrlEncoded
    @POST("register_ads")
    fun registerAds(@Field("device_id") deviceId: String, @Field("device_name") deviceName: String,
                    @Field("app_id") appId: String, @Field("version_code") versionCode: String,
                    @Field("idfa") idfa: String, @Field("appsflyer_id") appsFlyerId: String,
                    @Field("attribution_id") attributionId: String, @Field("api_version") apiVersion: String,
                    @Field("language") language: String): Single<RegisterAdsResponse>

    /**
     * Keep the path and field names in step with registerAds, since both call one endpoint.
     */
    @FormUrlEncoded
    @POST("register_ads")
    fun registerAdsTag(@Field("device_id") deviceId: String, @Field("device_name") deviceName: String,
                       @Field("app_id") appId: String, @Field("version_code") versionCode: String,
                       @Field("idfa") idfa: String, @Field("appsflyer_id") appsFlyerId: String,
                       @Field("attribution_id") attributionId: String, @Field("api_version") apiVersion: String,
                       @Field("language") language: String, @Field("tag") tag: String): Single<RegisterAdsResponse>
}
