/*
 * Wraps four Retrofit interfaces, each built lazily on first use from the shared builder with its
 * own base URL. Request methods read device, app and version details at call time. Validation and
 * ad registration first wait for the advertising id lookup, which yields an empty string on
 * failure, and then flatMap into the actual request.
 */
package com.ralvenix.fwl.dal.http.v0

import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.SkuWithAlias
import io.reactivex.Single
import retrofit2.Call

open class VervApiService : BaseHttpService() {
    private val aliasService: AliasTemplate by lazy { createRetrofit("https://accounts.fitapp.example/auth/").create(com.ralvenix.fwl.dal.http.v0.AliasTemplate::class.java) }
    private val validatorService: ValidatorTemplate by lazy { createRetrofit("https://validation.fitapp.example/auth/").create(com.ralvenix.fwl.dal.http.v0.ValidatorTemplate::class.java) }
    private val adsService: AdsTemplate by lazy { createRetrofit("https://promo.fitapp.example/").create(com.ralvenix.fwl.dal.http.v0.AdsTemplate::class.java) }
    private val rmrService: RMRAPIService by lazy { createRetrofit("https://api.quamevio.com/").create(RMRAPIService::class.java) }

    /**
     * Returns the Call unexecuted, so the caller must execute or enqueue it.
     */
    fun fetchMix(mixUrl: String): Call<Void> {
        return rmrService.getMix(mixUrl)
    }

    /**
     * Each resulting SKU is paired with the alias that produced it.
     */
    fun fetchSkuForAlias(alias: String): Single<SkuWithAlias> {
        return aliasService.getSkuForAlias(getDeviceId(), getAppId(), getVersionCode(), alias).map { sku -> SkuWithAlias(sku, alias) }
    }

    /**
     * The data and sign_attempt arguments are passed through unchanged, with the advertising id
     * inserted between the version code and the AppsFlyer id.
     */
    fun validateInApp(data: String, sign_attempt: Int): Single<String> {
        // Validation waits for the advertising id lookup.
        return getIdfa().flatMap {
            validatorService.inAppValidateGoogle(data, sign_attempt, getDeviceId(), getAppId(), getVersionCode(), it, getAppsFlyerId())
        }
    }

    /**
     * Sends the fixed "1.0" argument; the method is open, so subclasses may replace it.
     */
    open fun registerAds2(language: String, attributionId: String): Single<RegisterAdsResponse> {
        return getIdfa().flatMap { idfa ->
            adsService.registerAds(getDeviceId(), getDeviceName(), getAppId(), getVersionCode(), idfa, getAppsFlyerId(), attributionId, "1.0", language)
        }
    }

    /**
     * Same request as registerAds2, plus the fixed "embedded" argument.
     */
    open fun registerAdsTag2(language: String, attributionId: String): Single<RegisterAdsResponse> {
        return getIdfa().flatMap { idfa ->
            adsService.registerAdsTag(getDeviceId(), getDeviceName(), getAppId(), getVersionCode(), idfa, getAppsFlyerId(), attributionId, "1.0", language, "embedded")
        }
    }


}
