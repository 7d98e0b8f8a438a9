/*
 * Loads store product details for paywall aliases and turns them into either a price comparison or
 * a list of paywall entries. Each query first resolves the aliases to store SKUs through
 * SubscriptionManager, then wraps one asynchronous BillingManager request in a Single that the
 * response listener completes, sorting the results back into the order the aliases were given. A
 * price comparison is cached in ConfigRepository on success; that cached value is emitted first
 * and reused on failure, while the paywall list falls back to an empty list.
 */
package com.ralvenix.fwl.dal.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.ads.PayWallSubscription;
import com.ralvenix.fwl.dal.ads.PaywallSubscriptionInfo;
import com.ralvenix.fwl.billing.BillingManager;
import com.ralvenix.fwl.billing.BillingResultException;
import com.ralvenix.fwl.startup.LocaleHelper;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.Period;

public class SubscriptionDetailsLoader {
    private final SubscriptionManager mDetailsRepository = new SubscriptionManager();
    /**
     * Built once per loader from the application context, so every query made by this instance
     * goes through the same BillingManager.
     */
    private final BillingManager billingClient = BillingManager.Builder.forContext(FitnessApplication.getAppContext()).build();

    /**
     * Emits the cached comparison first and then either a fresh comparison or the cached one again
     * on failure, so a subscriber can receive two items.
     */
    public Observable<PriceComparison> loadPriceComparison(List<String> skus) {
        Observable<PriceComparison> priceSingle = querySubsPrices(skus)
                .map((skuDetailsList) -> {
                    // Fewer than two results cannot form a pair; the thrown exception reaches
                    // onErrorReturn and becomes the cached value.
                    if (skuDetailsList.size() < 2) {
                        throw new BillingResultException("querySubsDetailsAsync returned invalid list");
                    } else {
                        // Results follow the order of skus, so the second requested alias is
                        // treated as the lesser price and the first as the longer one.
                        SkuDetails lesserDetails = skuDetailsList.get(1);
                        SkuDetails longerDetails = skuDetailsList.get(0);
                        return ProductPriceHelper.getInstance()
                                .createPriceComparison(lesserDetails, longerDetails);
                    }
                })
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((comparison) ->
                        ConfigRepository.INSTANCE.updateBillingDetails(new LocaleHelper().getLanguageCode(), comparison))
                .onErrorReturn((t) -> {
                    return this.fallbackOnError(t);
                });
        // concat subscribes to the live query only after the fallback completes, which keeps the
        // cached value ahead of the fresh one.
        return Observable.concat(getFallbackPriceSingle(), priceSingle);
    }

    public Observable<List<PaywallSubscriptionInfo>> loadSubscriptionInfos(
            List<PayWallSubscription> subscriptions, boolean isWasTrial) {
        final List<String> skuIds = new ArrayList<>();
        Iterator<PayWallSubscription> iterator = subscriptions.iterator();
        while(iterator.hasNext()) {
            PayWallSubscription subscription = iterator.next();
            skuIds.add(subscription.getAlias());
        }
        // The same aliases are queried both as subscriptions and as in-app products; zip waits for
        // both and fails if either fails.
        Single<List<SkuDetails>> subsSkuDetailsSource = querySubsPrices(skuIds);
        Single<List<SkuDetails>> inAppSkuDetailsSource = queryInAppPrices(skuIds);
        Observable<List<PaywallSubscriptionInfo>> infoSource = Single.zip(
                subsSkuDetailsSource,
                inAppSkuDetailsSource,
                (skuDetailsList, inAppskuDetailsList) -> {
                    // Only when both lists are empty is this an error; a single empty list is
                    // accepted.
                    if (skuDetailsList.size() < 1 && inAppskuDetailsList.size() < 1) {
                        throw new BillingResultException("querySubsDetailsAsync returned invalid list");
                    } else {
                        List<PaywallSubscriptionInfo> infoList = new ArrayList<>();
                        SkuDetails details;
                        PaywallSubscriptionInfo info;

                        List<SkuDetails> details1 = new ArrayList<>();
                        details1.addAll(skuDetailsList);
                        details1.addAll(inAppskuDetailsList);
                        Iterator<SkuDetails> iterator1 = details1.iterator();
                        for(int i = 0; iterator1.hasNext(); ++i) {
                            details = iterator1.next();
                            info = new PaywallSubscriptionInfo();
                            info.price = details.getPrice();
                            info.priceValue = (float)details.getPriceAmountMicros() / 1000000f;
                            info.productId = details.getSku();

                            // In-app products get period 0; subscription periods are whole months,
                            // so "P3M" gives 3.
                            if (!details.getType().equals("inapp")) {
                                info.period = ProductPriceHelper.getDurationInMonths(details);
                            }
                            else info.period = 0;
                            // Tracking and purchase ids come from the subscription at the same
                            // index i as the detail in the combined subscription-then-in-app list,
                            // so they line up only when that list follows the order of
                            // subscriptions.
                            for(Iterator<PayWallSubscription> iterator2 = subscriptions.iterator(); iterator2.hasNext(); info.purchaseId = subscriptions.get(i).getAlias()) {
                                PayWallSubscription payWallSubscription = iterator2.next();
                                info.trackingId = subscriptions.get(i).getTrackingId();
                            }

                            // The free trial becomes approximate days, so "P1W" gives 7; an empty
                            // trial gives 0.
                            info.trialPeriod = TextUtils.isEmpty(details.getFreeTrialPeriod()) ? 0 :
                                    ProductPriceHelper.getPeriodDays(Period.parse(details.getFreeTrialPeriod()));
                            info.wasTrial = isWasTrial;
                            infoList.add(info);
                        }
                        return infoList;
                    }
                }
        ).toObservable();

        // Any failure, including the empty-result exception, is logged and replaced by an empty
        // list, so this stream never ends with an error.
        return infoSource.doOnError(RemoteLogger::logThrowable).onErrorReturnItem(new ArrayList<>());
    }

    // Orders the details by the position of their alias in the requested aliases
    private void sortByOrder(List<SkuDetails> skuDetailsList, final Map<String, String> skuToAlias, final List<String> aliases) {
        // A SKU with no alias, or an alias not in the list, gets index -1 and sorts first; with
        // aliases [a, b], details for b then a become a then b.
        skuDetailsList.sort((o1, o2) ->
        aliases.indexOf(skuToAlias.get(o1.getSku())) - aliases.indexOf(skuToAlias.get(o2.getSku())));
    }

    private PriceComparison fallbackOnError(Throwable t) throws Exception {
        return getDefaultPrice();
    }

    private PriceComparison getDefaultPrice() {
        return ConfigRepository.getInstance().getBillingDetails();
    }

    private Observable<PriceComparison> getFallbackPriceSingle() {
        // defer reads the cache at subscription time rather than when this Observable is built, so
        // it picks up a value saved by an earlier load.
        return Observable.defer(this::createFallbackSingle).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void onInAppDetailsResult(SingleEmitter emitter, Map map, List aliases, BillingResult result, List list) {
        int resp = result.getResponseCode();
        // Response code 0 is the billing OK code; a null list with OK, or any other code, fails
        // the Single with that code.
        if (resp == 0 && list != null) {
            this.sortByOrder(list, map, aliases);
            emitter.onSuccess(list);
        } else {
            emitter.onError(new BillingResultException(resp));
        }

    }

    private void queryInAppDetails(Map map, List aliases, SingleEmitter emitter) throws Exception {

        // The map's keys are the store SKUs to query, and its values are the aliases that
        // sortByOrder uses afterwards.
        this.querySkuDetails("inapp", new ArrayList(map.keySet()), (billingResult, detailsList) -> {
            onInAppDetailsResult(emitter, map, aliases, billingResult, detailsList);
        });
    }

    private SingleSource createInAppSingle(List aliases, Map aliasMap) throws Exception {
        // Single.create starts a new store query for each subscriber, and only the response
        // listener completes the emitter.
        return Single.create((emitter) -> {
            this.queryInAppDetails(aliasMap, aliases, emitter);
        });
    }

    private SingleSource createSubsSingle(List aliases, Map aliasMap) throws Exception {
        return Single.create((emitter) -> {
            this.querySubsDetails(aliasMap, aliases, emitter);
        });
    }

    private void onSubsDetailsResult(SingleEmitter emitter, Map map, List aliases, BillingResult result, List list) {
        int resp = result.getResponseCode();
        if (resp == 0 && list != null) {
            this.sortByOrder(list, map, aliases);
            emitter.onSuccess(list);
        } else {
            emitter.onError(new BillingResultException(resp));
        }
    }

    private ObservableSource<PriceComparison> createFallbackSingle() throws Exception {
        return Observable.just(getDefaultPrice());
    }

    private Single<List<SkuDetails>> queryInAppPrices(final List<String> aliases) {
        // The SKU map must load before the query can run, so a failure there fails this Single
        // without contacting the store.
        return this.mDetailsRepository.loadSkuToAliasMap(aliases).flatMap((aliasMap) -> {
            return this.createInAppSingle(aliases, aliasMap);
        });
    }

    private void querySkuDetails(String skuType, List<String> skuStrings, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(skuType, skuStrings, listener);
    }

    private void querySubsDetails(Map map, List aliases, SingleEmitter emitter) throws Exception {
        this.querySkuDetails("subs", new ArrayList(map.keySet()), (billingResult, detailsList) -> {
            onSubsDetailsResult(emitter, map, aliases, billingResult, detailsList);
        });
    }

    private Single<List<SkuDetails>> querySubsPrices(final List<String> aliases) {
        return this.mDetailsRepository.loadSkuToAliasMap(aliases).flatMap((aliasMap) -> {
            return this.createSubsSingle(aliases, aliasMap);
        });
    }
}
