package com.ralvenix.fwl.dal.http.v0

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.GsonBuilder
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.http.ServerUrls
import com.ralvenix.fwl.logging.LoggingInterceptor
import com.ralvenix.fwl.utils.PlatformHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseHttpService {

    /**
     * Every service shares one OkHttp client and Gson setup; only the base URL given here differs.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        val builder = BaseHttpService.getClient()
        return synchronized(builder) { builder.baseUrl(baseUrl).build() }
    }

    protected fun getAppId(): String {
        return FitnessApplication.appId
    }

    protected fun getAppsFlyerId(): String {
        // Falls back to an empty string when AppsFlyer has no UID yet, so request parameters are
        // never null.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(FitnessApplication.instance) ?: ""
    }

    protected fun getVersionCode(): String {
        return Integer.toString(PlatformHelper.getInstance().getVersionCode())
    }

    protected fun getDeviceId(): String {
        return PlatformHelper.getInstance().getPlatformLabel(FitnessApplication.instance)
    }

    protected fun getDeviceName(): String {
        return PlatformHelper.getInstance().getDeviceType(FitnessApplication.instance).name
    }

    // Advertising id is read off the main thread.
    fun getIdfa(): Single<String> {
        // With no id to read (none set, or no Play services to ask) the requests go with an empty
        // one, like the AppsFlyer id.
        return Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(FitnessApplication.instance).id }
            .onErrorReturnItem("")
            .subscribeOn(Schedulers.io())
    }

    companion object {
        // Builder shared by every service; only the base URL differs.
        private val client: Lazy<Retrofit.Builder> = lazy { createClient(null) }

        internal fun createClient(list: List<Interceptor>?): Retrofit.Builder {
            val builder = GsonBuilder()
            // The Z pattern expects a numeric offset such as +0000, not a literal Z suffix.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            // Lenient parsing accepts slightly malformed JSON instead of throwing.
            builder.setLenient()
            val gson = builder.create()

            val okHttp = OkHttpClient.Builder()
            // The shared client passes null here, so only the logging interceptor is added.
            if (list != null) {
                for (interceptor in list) {
                    okHttp.addInterceptor(interceptor)
                }
            }
            // The stub servers' setting (ServerUrls) is read at each request, so a client built
            // before it changed follows it.
            okHttp.addInterceptor { chain -> chain.proceed(chain.request().newBuilder().url(ServerUrls.resolve(chain.request().url.toString())).build()) }
            okHttp.addNetworkInterceptor(LoggingInterceptor())

            return Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).client(okHttp.build())
        }

        private fun getSharedClient(): Retrofit.Builder {
            return client.value
        }

        fun getClient(): Retrofit.Builder {
            return BaseHttpService.getSharedClient()
        }
    }

}
