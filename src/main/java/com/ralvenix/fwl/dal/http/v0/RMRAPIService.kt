/*
 * Declares one Retrofit GET request whose full target URL each caller supplies.
 */
package com.ralvenix.fwl.dal.http.v0

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RMRAPIService {

    @GET
    fun getMix(@Url mixUrl: String?) : Call<Void>
}
