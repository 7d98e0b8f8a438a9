/*
 * Keeps app configuration, workout records and per-language server responses in Realm behind one
 * shared object. Single config rows (GDPR, Appodeal, RTA, user) are read from Realm, and on first
 * read a default from PaywallConfig is saved in their place. Language-dependent data (A/B headers,
 * billing, register-ads) is looked up in the in-memory LanguageCache first, then as JSON in the
 * ResponseCacheForLocale row for that language, then in bundled defaults. The register-ads request
 * runs as an Rx Single whose result goes into memory before it is persisted on the main thread.
 * fetchMixes starts a chain of two callbacks that ends by setting the user's isRMREnabled flag.
 */
package com.ralvenix.fwl.cache

import core.helpers.base.JsonHelper
import core.helpers.base.RealmResultsHelper
import core.helpers.base.TimeHelper

import com.google.gson.reflect.TypeToken
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.PriceComparison
import com.ralvenix.fwl.dal.realm.AppodealConfig
import com.ralvenix.fwl.dal.realm.AquaDaySample
import com.ralvenix.fwl.dal.realm.FutureTrainingDay
import com.ralvenix.fwl.dal.realm.GDPRStatus
import com.ralvenix.fwl.dal.realm.LogTrainingDay
import com.ralvenix.fwl.dal.realm.RTAConfig
import com.ralvenix.fwl.dal.realm.ReminderItem
import com.ralvenix.fwl.dal.realm.ResponseCache
import com.ralvenix.fwl.dal.realm.ResponseCacheForLocale
import com.ralvenix.fwl.dal.realm.StatsSample
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.dal.realm.UserABTestConfig
import com.ralvenix.fwl.dal.realm.UserConfig
import com.ralvenix.fwl.dal.realm.WeightSample
import com.ralvenix.fwl.startup.LocaleHelper
import com.ralvenix.fwl.utils.RemoteLogger
import com.quamevio.sdk.RockerManager
import com.quamevio.sdk.api.RockerCallback
import com.quamevio.sdk.models.Mix

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import io.realm.Realm
import io.realm.Sort

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Date

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
object ConfigRepository : RealmStore() {

    /**
     * Built lazily on first use, so nothing reads subscription state until an ads or paywall
     * lookup needs it.
     */
    private val billingProvider: SubscriptionManager by lazy { SubscriptionManager() }
    /**
     * Per-language in-memory layer; every lookup that uses it is checked before Realm, so a stale
     * entry here hides newer data stored in Realm.
     */
    private val memoryCache = LanguageCache()
    private val localeProvider = LocaleHelper()
    private val dataSource: PaywallConfig by lazy { PaywallConfig() }
    /**
     * getRealm() is called again on each access; no instance is held in this object.
     */
    private val realm get() = getRealm()

    /**
     * These four are computed on every read, so each read queries Realm and may insert a default
     * row.
     */
    val gdprStatus: GDPRStatus
        get() = loadGdprStatus()

    val appodealConfig: AppodealConfig
        get() = loadAppodealConfig()

    @JvmStatic
    val rtaConfig: RTAConfig
        get() = loadRtaConfig()

    val userConfig: UserConfig
        get() = loadUserConfig()

    /**
     * A null Mix does nothing. A network failure is only logged and leaves isRMREnabled as it was;
     * only a received HTTP response changes the flag.
     */
    private val mixCallback = object : RockerCallback<Mix> {
        override fun onSuccess(mix: Mix?) {
            mix?.let {
                apiClient.fetchMix(it.aacFile).enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        // Any 2xx status enables the flag, e.g. 204 gives true, while 304 or 404
                        // give false.
                        if (response.code() in 200..299) {
                            changeUserConfig { it.isRMREnabled = true }
                        } else {
                            changeUserConfig { it.isRMREnabled = false }
                        }
                    }

                    override fun onFailure(call: Call<Void>, e: Throwable) {
                        RemoteLogger.logThrowable(e)
                    }
                })
            }
        }

        override fun onError(t: Throwable) {
            RemoteLogger.logThrowable(t)
        }
    }

    /**
     * Only the first id is used, and a null or empty array is ignored.
     */
    private val mixIdsCallback: RockerCallback<IntArray> = object : RockerCallback<IntArray> {
        override fun onSuccess(ids: IntArray?) {
            ids?.firstOrNull()?.let {
                // Hands the single id to RockerManager, whose result arrives in mixCallback.
                RockerManager.getInstance().fetchMix(it, mixCallback)
            }
        }

        override fun onError(t: Throwable) {
            RemoteLogger.logThrowable(t)
        }
    }

    /**
     * Matches the stored date exactly, so the argument must be the same long value used when the
     * sample was saved; returns null when nothing matches.
     */
    @Synchronized
    fun getAquaDaySample(date: Long): AquaDaySample? =
        RealmResultsHelper.firstItem(realm.where(AquaDaySample::class.java).equalTo("date", date).findAll())

    /**
     * Newest sample comes first.
     */
    @Synchronized
    fun getAquaDaySamples(): List<AquaDaySample> =
        realm.where(AquaDaySample::class.java).findAll().sort("date", Sort.DESCENDING)

    /**
     * Removes every FutureTrainingDay row currently stored, as returned by the getter below.
     */
    fun notifyFutureTrainingDays() {
        deleteObjects(futureTrainingDays)
    }

    val futureTrainingDays: List<FutureTrainingDay>
        /**
         * Uses its own default Realm instance instead of the shared realm getter and closes it
         * before returning the results sorted ascending by sequenceIndex.
         */
        @Synchronized get() {
            val realm = Realm.getDefaultInstance()
            val futureTrainingDays = realm.where(FutureTrainingDay::class.java).findAll().sort("sequenceIndex")
            realm.close()
            return futureTrainingDays
        }

    @Synchronized
    private fun notifyLogTrainingDays() {
        deleteObjects(logTrainingDays)
    }

    val logTrainingDays: List<LogTrainingDay>
        @Synchronized get() = realm.where(LogTrainingDay::class.java).findAll().sort("calendarIndex")

    var trainingPlan: TrainingPlan?
        @Synchronized get() = realm.where(TrainingPlan::class.java).findFirst() as TrainingPlan?
        set(plan) {
            plan?.let { save(it) }
        }

    val reminderItems: List<ReminderItem>
        @Synchronized get() = realm.where(ReminderItem::class.java).findAll().sort("id")

    @Synchronized
    fun getStatsSample(date: Long): StatsSample? =
        RealmResultsHelper.firstItem(realm.where(StatsSample::class.java).equalTo("date", date).findAll())

    /**
     * Realm's between is inclusive at both ends, so samples dated exactly at from or to are
     * included; unlike getWeightSamples the result is not sorted.
     */
    @Synchronized
    fun getStatsSamples(from: Date, to: Date): List<StatsSample> {
        val stats = realm.where(StatsSample::class.java).between("date", from.time, to.time).findAll()
        return stats
    }

    @Synchronized
    fun getWeightSamples(from: Date, to: Date): List<WeightSample> {
        val weights = realm.where(WeightSample::class.java).between("date", from.time, to.time).sort("date").findAll()
        return weights
    }

    /**
     * After an ascending sort by date, the last item is the most recent sample, or null when none
     * exist.
     */
    @Synchronized
    fun getLatestWeightSample(): WeightSample? =
        RealmResultsHelper.lastItem(realm.where(WeightSample::class.java).sort("date").findAll())

    /**
     * Returns null when neither memory nor Realm holds headers for the current language.
     */
    fun getAbTestConfig(): Map<String, String>? {
        return loadAbTestConfig()
    }

    fun getUserAbTestConfig(configName: String): UserABTestConfig {
        return getOrCreateAbTestConfig(configName)
    }

    val billingDetails
        get() = loadBillingDetails()

    /**
     * Built only from bundled PaywallConfig data for the current language and subscription type;
     * neither cache nor network is consulted.
     */
    fun getDefaultAdsResponse(): RegisterAdsResponse {
        val language = localeProvider.languageCode
        val paywallType = billingProvider.subscriptionStatus.type
        val ads = dataSource.loadAdsResponse(language, paywallType)
        return ads
    }

    private fun fetchRegisterAdsResponse(language: String): RegisterAdsResponse {
        val paywallType = billingProvider.subscriptionStatus.type
        return dataSource.loadAdsResponse(language, paywallType)
    }

    fun reset() {
    }

    /**
     * Clears both training-day tables, then, if a plan exists, stamps its revision, modified and
     * start dates with one shared current time. Without a plan only the deletions happen.
     */
    @Synchronized
    fun refreshData(){
        notifyLogTrainingDays()
        notifyFutureTrainingDays()
        trainingPlan?.let {
            val trainingPlan = it
            update(trainingPlan) {
                val today = Date()
                it.revisionDate = today
                it.modifiedDate = today
                it.startDate = today
            }
        }
    }

    /**
     * The provider lambda goes through loadUserConfig, so the row is created from defaults if
     * missing before changer runs.
     */
    fun changeUserConfig(changer: (UserConfig) -> Unit) {
        updateFromProvider(changer) { userConfig }
    }

    fun changeRtaConfig(changer: (RTAConfig) -> Unit) {
        updateFromProvider(changer) { rtaConfig }
    }

    /**
     * Memory is written first, so reads for the same language see the new headers at once; Realm
     * keeps them as JSON across restarts.
     */
    fun updateAbTestConfig(lang: String, response: Map<String, String>) {
        memoryCache.putHeaders(response, lang)
        saveAbTestConfig(lang, response)
    }

    fun updateBillingDetails(lang: String, response: PriceComparison) {
        memoryCache.putBilling(response, lang)
        saveBillingDetails(lang, response)
    }

    fun changeAppodealConfig(changer: (AppodealConfig) -> Unit) {
        updateFromProvider(changer) { appodealConfig }
    }

    /**
     * The fetch status is set to 1 even when attributionId is null.
     */
    fun setAttributionId(attributionId: String?) {
        changeUserConfig {
            it.attributionId = attributionId
            it.attributionIdFetchStatus = 1
        }
    }

    fun fetchMixes() {
        RockerManager.getInstance().fetchExistingMixIds("ASC", mixIdsCallback)
    }

    /**
     * Language and timestamp are captured when this is called, not when the Single is subscribed.
     * A missing attribution id is sent as an empty string.
     */
    fun observeRegisterAdsResponse(): Single<RegisterAdsResponse> {
        val language = localeProvider.languageCode
        val date = TimeHelper.nowMillis()
        val attrId = userConfig.attributionId?.toString() ?: ""
        // Single.just reads isDefaultPaywall immediately, so a later change before subscription
        // does not switch the endpoint.
        val paywallRequest = Single.just(userConfig.isDefaultPaywall)
        return paywallRequest
                .flatMap<RegisterAdsResponse> { defaultPaywall ->
                    if (defaultPaywall)
                        apiClient.registerAdsTag2(language, attrId)
                    else
                        apiClient.registerAds2(language, attrId)
                }
                .map { response -> applyRegisterAdsResponse(date, language, response) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response -> onRegisterAdsLoaded(language, response) }
    }

    /**
     * Serializes the whole response to JSON into the language's cache row, creating that row if
     * needed.
     */
    private fun saveRegisterAdsResponse(language: String, response: RegisterAdsResponse) {
        val cacheForLocale = getOrCreateLocaleCache(language)
        update(cacheForLocale) {
            it.setRegisterAdsResponse(JsonHelper.toJson(response))
        }
    }

    private fun saveBillingDetails(language: String, billing: PriceComparison) {
        val cacheForLocale = getOrCreateLocaleCache(language)
        update(cacheForLocale) {
            it.setBillingDetails(JsonHelper.toJson(billing))
        }
    }

    private fun saveAbTestConfig(language: String, config: Map<String, String>) {
        val cacheForLocale = getOrCreateLocaleCache(language)
        update(cacheForLocale) {
            it.setAbTestConfig(JsonHelper.toJson(config))
        }
    }

    /**
     * The same pattern is used for RTA, GDPR and user config: the first stored row, or the
     * PaywallConfig default saved and returned so later reads find it in Realm.
     */
    private fun loadAppodealConfig(): AppodealConfig {
        var realmAppodealConfig = realm.where(AppodealConfig::class.java).findFirst()
        if (realmAppodealConfig == null) {
            realmAppodealConfig = dataSource.appodealConfig
            save(realmAppodealConfig)
        }
        return (realmAppodealConfig as AppodealConfig)
    }

    private fun loadRtaConfig(): RTAConfig {
        var realmRtaConfig = realm.where(RTAConfig::class.java).findFirst()
        if (realmRtaConfig == null) {
            realmRtaConfig = dataSource.rtaConfig
            save(realmRtaConfig)
        }
        return (realmRtaConfig as RTAConfig)
    }

    private fun loadGdprStatus(): GDPRStatus {
        var gdprStatus = realm.where(GDPRStatus::class.java).findFirst()
        if (gdprStatus == null) {
            gdprStatus = dataSource.gdprStatus
            save(gdprStatus)
        }
        return (gdprStatus as GDPRStatus)
    }

    private fun loadUserConfig(): UserConfig {
        var realmUserConfig = realm.where(UserConfig::class.java).findFirst()
        if (realmUserConfig == null) {
            realmUserConfig = dataSource.userConfig
            save(realmUserConfig)
        }
        return (realmUserConfig as UserConfig)
    }

    private fun readCachedRegisterAdsResponse(language: String): RegisterAdsResponse? {
        return findLocaleCache(language)?.getRegisterAdsResponse()
                ?.let { JsonHelper.fromJson(it, RegisterAdsResponse::class.java) }
    }

    /**
     * Returns null both when no row exists for the language and when the row has no cache
     * attached.
     */
    private fun findLocaleCache(language: String): ResponseCache? {
        return realm.where(ResponseCacheForLocale::class.java)
                .equalTo("language", language)
                .findFirst()
                ?.getCache()
    }

    /**
     * Creates up to two records: the per-language row keyed by language, and then, if that row has
     * no cache, a fresh ResponseCache saved on its own.
     */
    private fun getOrCreateLocaleCache(language: String): ResponseCache {
        var cacheForLocale = realm.where(ResponseCacheForLocale::class.java)
                .equalTo("language", language)
                .findFirst()
        if (cacheForLocale == null) {
            cacheForLocale = ResponseCacheForLocale(language)
            save(cacheForLocale)
        }
        var cache = cacheForLocale.getCache()
        if (cache == null) {
            cache = ResponseCache()
            save(cache)
        }
        return cache
    }

    private fun getOrCreateAbTestConfig(configName: String): UserABTestConfig {
        var abTestConfig = realm.where(UserABTestConfig::class.java)
                .equalTo("testName", configName)
                .findFirst()
        if (abTestConfig == null) {
            // A new test starts with zero numbers and empty strings and is keyed by configName, so
            // later lookups by that name find it.
            abTestConfig = UserABTestConfig(0, 0,"", "", configName)
            save(abTestConfig)
        }
        return abTestConfig
    }

    private fun loadAbTestConfig(): Map<String, String>? {
        val language = localeProvider.languageCode
        val memoryConfig = memoryCache.getHeaders(language)
        if (memoryConfig != null) return memoryConfig

        // A value found in Realm is parsed but not copied into memory, so each read that misses
        // memory parses the JSON again.
        val localeCache = findLocaleCache(language)?.getAbTestConfig()
        return localeCache?.let {
            JsonHelper.fromJsonWithType<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
        }
    }

    /**
     * Never returns null: memory first, then stored JSON, and the bundled billingConfig when the
     * JSON is missing or parses to null. The chosen value is put into memory, and putBilling's
     * return value is what gets returned.
     */
    private fun loadBillingDetails(): PriceComparison {
        val language = localeProvider.languageCode
        val memoryBillingDetails = memoryCache.getBilling(language)
        if (memoryBillingDetails != null) return memoryBillingDetails

        val cacheForLocale = findLocaleCache(language)
        val billingDetails = cacheForLocale?.getBillingDetails()
        return if (billingDetails == null) memoryCache.putBilling(dataSource.billingConfig, language)
        else memoryCache.putBilling(JsonHelper.fromJson(billingDetails, PriceComparison::class.java)
                ?: dataSource.billingConfig, language)
    }

    /**
     * Falls back from memory to Realm JSON to the bundled default; whichever is used is stored in
     * memory for that language.
     */
    fun getRegisterAdsResponse(): RegisterAdsResponse {
        val language = localeProvider.languageCode
        val memoryAdsResponse = memoryCache.getAdsResponse(language)
        if (memoryAdsResponse != null) return memoryAdsResponse

        val localeResponseCache = readCachedRegisterAdsResponse(language)
                ?: fetchRegisterAdsResponse(language)
        return memoryCache.putAdsResponse(localeResponseCache, language)
    }

    /**
     * The response is recorded in memory together with the request time. If it has no paywall or
     * no subscriptions, the paywall is replaced by the HTML from a new PaywallConfig instance, not
     * from dataSource.
     */
    private fun applyRegisterAdsResponse(requestDate: Long, language: String, response: RegisterAdsResponse): RegisterAdsResponse {
        val newResponse = memoryCache.putAdsResponse(response, language, requestDate)
        if (newResponse.paywall?.subscriptions == null) {
            newResponse.paywall = PaywallConfig().paywallHtml
        }
        return newResponse
    }

    private fun onRegisterAdsLoaded(language: String, response: RegisterAdsResponse) {
        saveRegisterAdsResponse(language, response)
    }

    /**
     * Gives Java callers the shared object through a static method.
     */
    @JvmStatic
    fun getInstance() = this
}
