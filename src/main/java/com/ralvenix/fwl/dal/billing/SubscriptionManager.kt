/*
 * Keeps the saved subscription status in step with the server's register response, and checks
 * store purchases before refreshing it. validateAndGetStatus has the repository verify each
 * Purchase against a random number and hands mismatched purchases to a SubscriptionConsumer; it
 * then fetches the response. applySubscriptionResponse saves the new status and records any move
 * onto or off FREE in the user config. It also updates the test group and paywall flags and logs
 * analytics. A failed fetch schedules a retry on the main-thread handler every 30 seconds, and
 * each success clears pending retries. consumeSubscriptionChange and onTrainingPlanChanged later
 * read and clear the recorded change.
 */
package com.ralvenix.fwl.dal.billing

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.cache.PaywallConfig
import com.ralvenix.fwl.cache.SubscriptionManager as SubscriptionRepository
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.http.SubscriptionCache
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.utils.AnalyticsEventBuilder
import com.ralvenix.fwl.utils.AppPreferences
import com.ralvenix.fwl.utils.DebugLog
import com.ralvenix.fwl.utils.RemoteLogger
import common.utils.log.TagUtils.tagOf
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom

class SubscriptionManager {

    /**
     * Runs the 30-second retries; applySubscriptionResponse clears all of its pending messages on
     * each successful response.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val analytics = EventLogger.provider.getInstance()
    private val repository = ConfigRepository
    private val subscriptionRepository = SubscriptionRepository.instance

    /**
     * The fetch runs on the io scheduler and callbacks run on the main thread; an error schedules
     * a retry and still passes on to the subscriber.
     */
    private fun updateSubscriptionStatusReact(): Single<RegisterAdsResponse> {
        return repository.observeRegisterAdsResponse()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { applySubscriptionResponse(it) }
            .doOnError { updateSubscriptionStatusLater() }
    }

    private fun applySubscriptionResponse(response: RegisterAdsResponse) {
        // Cancels any retry still waiting, because this response already brings the status up to
        // date.
        mainHandler.removeCallbacksAndMessages(null)
        // Read before saving, so the old and new types can be compared afterwards.
        val oldType = subscriptionRepository.subscriptionStatus.type
        val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.from(response)
        subscriptionRepository.saveSubscriptionStatus(subscriptionStatus)

        onSubscriptionChanged(oldType, subscriptionStatus.type)

        val action = response.initialConfig?.actionConfig
        // A test-group key is stored only when it differs from the current one, and its marketing
        // event is logged only on that change. With no key, the default paywall is chosen unless
        // attributionIdFetchStatus is 1.
        if (action?.key != null) {
            val userConfig = repository.userConfig
            if (action.key != userConfig.testGroup) {
                action.marketingAction?.eventName?.let {
                    analytics.logEventWithParams(it, action.marketingAction?.eventInfo ?: emptyMap())
                }
                repository.changeUserConfig { it.testGroup = action.key }
            }
        } else {
            repository.changeUserConfig {
                if (repository.userConfig.attributionIdFetchStatus != 1) {
                    it.isDefaultPaywall = true
                }
            }
        }

        // Runs after the save, so the label it reports is the new status.
        reportStatus(response)

        // This only ever turns the paywall flag off; nothing here turns it back on.
        if (!response.isShowInaps) {
            repository.changeUserConfig { it.isPaywalEnabled = false }
        }

        // Subscriptions are refreshed only while no training plan is stored, using the response
        // paywall and a fresh PaywallConfig's list.
        if (repository.trainingPlan == null) {
            SubscriptionCache.Instance.refreshSubscriptions(
                response.paywall?.subscriptions, PaywallConfig().subscriptions, response.wasTrial
            )
        }
    }

    private fun validateSubscription(
        subscription: Purchase, delay: Int, consumer: SubscriptionConsumer
    ): Single<Boolean> {
        // The repository answers with a code string for the given number, and the map turns that
        // code into a match result.
        return subscriptionRepository.verifySubscription(subscription, delay)
            .map { checkAliasAndConsume(delay, consumer, subscription, it) }
    }

    private fun checkAliasAndConsume(
        delay: Int, consumer: SubscriptionConsumer,
        subscription: Purchase, productAlias: String
    ): Boolean {
        val equal = matchesProductCode(delay, productAlias)
        // The consumer is called only for purchases whose code does not match.
        if (!equal) {
            consumer.accept(subscription)
        }
        return equal
    }

    private fun validateAll(
        subscriptions: List<Purchase>,
        consumer: SubscriptionConsumer
    ): Single<Unit> {
        // Returns at once, so an empty list never reaches Single.zip.
        if (subscriptions.isEmpty()) {
            return Single.just(Unit)
        }
        val singles = arrayListOf<Single<Boolean>>()
        for (subscription in subscriptions) {
            singles.add(validateSubscription(subscription, randomDelay(), consumer))
        }
        // Waits for every check and yields Unit whatever the checks return; an error in any check
        // fails the whole Single.
        return Single.zip(singles) { if (it.isEmpty()) Unit else Unit }
    }

    // A valid answer is the sent number multiplied by 7
    private fun matchesProductCode(delay: Int, productCode: String): Boolean {
        return try {
            // For example, a delay of 250 matches only the code "1750"; a non-numeric code is
            // logged and counts as a mismatch.
            Integer.parseInt(productCode) == delay * 7
        } catch (e: Exception) {
            RemoteLogger.logThrowable(e)
            false
        }
    }

    companion object {

        /**
         * Stands in for any alias whose fetch fails, and is skipped when the map is built.
         */
        private val EMPTY = SkuWithAlias("", "")

        private val secureRandom = SecureRandom()

        private fun toSkuAliasMap(list: List<SkuWithAlias>): Map<String, String> {
            val res: MutableMap<String, String> = HashMap(list.size)
            for (s in list) {
                // Failed lookups are dropped, so the map can hold fewer entries than the requested
                // aliases; a repeated sku keeps the alias that arrived last.
                if (s != EMPTY) {
                    res[s.sku] = s.alias
                }
            }
            return res
        }
    }

    fun validateAndGetStatus(
        subscriptions: List<Purchase>,
        consumer: SubscriptionConsumer
    ): Single<SubscriptionStatus> {
        // Purchases are checked first, then the status is fetched fresh and purchases are tracked
        // with that response; the returned status is built from the same response.
        return validateAll(subscriptions, consumer)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                updateSubscriptionStatusReact()
                    .doOnSuccess { trackPurchases(it, subscriptions) }
            }
            .map { SubscriptionStatus.from(it) }
    }

    fun loadSkuToAliasMap(aliases: List<String>): Single<Map<String, String>> {
        val skuObservables = ArrayList<Single<SkuWithAlias>>(aliases.size)
        for (alias in aliases) {
            skuObservables.add(subscriptionRepository.fetchAlias(alias).onErrorReturnItem(EMPTY))
        }
        // merge emits in completion order, not list order; each fetch already falls back to EMPTY,
        // so fetch errors never reach here.
        return Single.merge(skuObservables)
            .toList()
            .map { toSkuAliasMap(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    val subscriptionStatus2: SubscriptionStatus
        get() = subscriptionRepository.subscriptionStatus

    fun observeSubscriptionType(): Observable<SubscriptionType> {
        // Emits the current saved type once and completes; later changes are not pushed.
        return Observable.just(subscriptionStatus2.type)
    }

    val isBasicAccount2: Boolean
        get() = subscriptionStatus2.isBasicAccount

    val isSubscribed: Boolean
        get() = !isBasicAccount2

    private fun randomDelay(): Int {
        // Gives 100 to 1000 inclusive, since nextInt(901) returns 0 to 900.
        return secureRandom.nextInt(901) + 100
    }

    fun onTrainingPlanChanged(plan: TrainingPlan?) {
        val basic = plan == null || plan.params.basic
        val status = repository.userConfig.notHandledSubscriptionChange
        // Clears the pending change when the plan already matches it: -1 with a basic or absent
        // plan, or 1 with a non-basic plan.
        if (basic && status == -1 || !basic && status == 1) {
            clearNotHandledChange()
        }
    }

    fun getSkuWithAlias(alias: String): Single<SkuWithAlias> {
        return subscriptionRepository.fetchAlias(alias)
    }

    fun updateSubscriptionStatus(): Disposable {
        // Both callbacks are empty, so failures are silent here apart from the retry scheduled
        // upstream.
        return updateSubscriptionStatusReact().subscribe({}, {})
    }

    fun consumeSubscriptionChange(): Int {
        val plan = repository.trainingPlan
        val basic = plan == null || plan.params.basic
        val status = repository.userConfig.notHandledSubscriptionChange

        // A 1 with a non-basic plan is cleared and reported as 0; any other value, including -1,
        // is returned and left stored.
        if (!basic && status == 1) {
            clearNotHandledChange()
            return 0
        }
        return status
    }

    private fun clearNotHandledChange() {
        repository.changeUserConfig { it.notHandledSubscriptionChange = 0 }
    }

    private fun updateSubscriptionStatusLater() {
        val period = 30_000L
        // Each failed retry schedules another one, so retries repeat every 30 seconds until a
        // fetch succeeds.
        mainHandler.postDelayed({ updateSubscriptionStatus() }, period)
    }

    //----------------------------------------------------------------------
    // Process status change
    //----------------------------------------------------------------------

    private fun onSubscriptionChanged(oldType: SubscriptionType, newType: SubscriptionType) {
        DebugLog.info(
            { tagOf(this) },
            { "onSubscriptionUpdated: new=$newType, prev=$oldType" }
        )

        val hasChange = newType == SubscriptionType.FREE
        val hadChange = oldType == SubscriptionType.FREE
        val became = !hadChange && hasChange
        val lost = hadChange && !hasChange

        // Example: FREE to PREMIUM makes lost true and change 1, and PREMIUM to FREE makes became
        // true and change -1. Any other pair gives 0 and leaves the stored value alone.
        val change = when {
            lost -> 1
            became -> -1
            else -> 0
        }

        // isLostPrem is reset on leaving FREE; otherwise SUBCANCEL is logged on every status
        // update while the flag stays true.
        if (lost) {
            val prefs = AppPreferences.instance
            prefs.isLostPrem = false
        } else if (AppPreferences.instance.isLostPrem) {
            analytics.logEventName("SUBCANCEL")
        }

        // FREE is logged on every update that ends in FREE, not only on the switch to it.
        if (hasChange) {
            analytics.logEventName("FREE")
        }
        if (change != 0) {
            repository.changeUserConfig { it.notHandledSubscriptionChange = change }
        }
        // Listeners are notified on every applied response, even when the type did not change.
        SubscriptionChangeNotifier.notifyListeners()
    }

    private val statusLabel: String
        get() = when (subscriptionRepository.subscriptionStatus.type) {
            SubscriptionType.FREE -> "free"
            SubscriptionType.TRIAL -> "trial"
            SubscriptionType.PREMIUM -> "premium"
            SubscriptionType.ONHOLD -> "on_hold"
            SubscriptionType.PAUSED -> "paused"
        }

    private fun reportStatus(response: RegisterAdsResponse) {
        val label = statusLabel
        analytics.logEventWithParams("user_status", mapOf("status" to label))
        analytics.setUserProperty("subscription_type", label)
        // Server-supplied event names are logged as given; a null list logs none.
        val send = response.eventsToSend
        if (send != null) {
            for (s in send) {
                analytics.logEventName(s)
            }
        }
        AnalyticsEventBuilder.create()
            .setUserStatus(statusLabel)
            .send()
    }

    private fun trackPurchases(response: RegisterAdsResponse, list: List<Purchase>) {
        // The response's trial flag is applied to every purchase in the list.
        val trialPeriod = response.isTrialPeriod
        for (purchase in list) {
            analytics.updatePurchases(purchase, trialPeriod)
        }
    }

    /**
     * Receives the purchases whose verification code did not match the number sent.
     */
    interface SubscriptionConsumer {
        fun accept(subscription: Purchase)
    }
}
