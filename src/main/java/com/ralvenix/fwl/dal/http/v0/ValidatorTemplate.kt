package com.ralvenix.fwl.dal.http.v0

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Server check of a Play purchase: answers sign_attempt × 7 for a known purchase, else "0". */
interface ValidatorTemplate {
    @FormUrlEncoded
    @POST("validate/google")
    fun inAppValidateGoogle(@Field("data") data: String, @Field("sign_attempt") signAttempt: Int,
                            @Field("device_id") deviceId: String, @Field("app_id") appId: String,
                            @Field("version_code") versionCode: String, @Field("idfa") idfa: String,
                            @Field("appsflyer_id") appsFlyerId: String): Single<String>
}
