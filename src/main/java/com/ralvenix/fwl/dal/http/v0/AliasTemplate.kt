package com.ralvenix.fwl.dal.http.v0

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's store sku for a paywall alias. */
interface AliasTemplate {
    @GET("sku")
    fun getSkuForAlias(@Query("device_id") deviceId: String, @Query("app_id") appId: String,
                       @Query("version_code") versionCode: String, @Query("alias") alias: String): Single<String>
}
