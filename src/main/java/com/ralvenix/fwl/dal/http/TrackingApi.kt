package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.dal.http.model.PurchaseResponse
import com.ralvenix.fwl.dal.http.v0.BaseHttpService
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's record of purchases already reported, keyed by PurchaseLogger's purchase hash.
 */
class TrackingApi : BaseHttpService() {
    private val service: TrackingTemplate by lazy { createRetrofit("https://api.backend.example/v1/").create(TrackingTemplate::class.java) }

    /** Which of the given keys were posted before, as their hashes. */
    fun getPurchases(hashes: List<String>): Single<PurchaseResponse> = service.getPurchases(hashes)

    fun markPostedPurchases(hashes: List<String>): Single<ResponseBody> = service.markPostedPurchases(mapOf("hashes" to hashes))

    interface TrackingTemplate {
        @GET("tracking/purchases")
        fun getPurchases(@Query("hashes") hashes: List<String>): Single<PurchaseResponse>

        @POST("tracking/purchases")
        fun markPostedPurchases(@Body body: Map<String, @JvmSuppressWildcards List<String>>): Single<ResponseBody>
    }
}
