/*
 * Reports purchase states from Play Billing to analytics and records each reported key both in
 * local SharedPreferences and on the tracking server. onPurchaseState picks either the purchase
 * path or the cancellation path. checkAlreadyLogged then decides whether the key was seen before,
 * and the chosen path queries SKU details through BillingManager before it logs a PREMIUM event
 * and calls markLogged. A single loggingInProgress flag limits the class to one purchase at a
 * time. init must run first, because prefs and billingManager stay null until then.
 */
package com.ralvenix.fwl.signin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.annimon.stream.function.Consumer;
import com.ralvenix.analytics.EventParams;
import common.helpers.base.Strings;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralvenix.fwl.dal.billing.ProductPriceHelper;
import com.ralvenix.fwl.dal.http.TrackingApi;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.billing.BillingManager;
import com.ralvenix.fwl.billing.BillingResultException;
import com.ralvenix.fwl.utils.RemoteLogger;

import java.util.Collections;
import java.util.List;

/**
 * The Disposable returned by each subscribe call is not kept, and this suppression silences the
 * lint warning about it.
 */
@SuppressLint("CheckResult")
public class PurchaseLogger {
    private final EventLogger analytics;
    private SharedPreferences prefs;
    private BillingManager billingManager;
    /**
     * Set to true when logPurchase or logCanceled starts an attempt, and cleared only in
     * markLogged. While it is true, both entry points return at once and the purchase state they
     * were given is dropped.
     */
    private boolean loggingInProgress = false;
    private final TrackingApi trackingApi = new TrackingApi();

    PurchaseLogger(EventLogger analytics) {
        this.analytics = analytics;
    }

    /**
     * Answers true at once when the local preference flag is set. Otherwise it asks the tracking
     * server on an IO thread and delivers the answer on the main thread. The request sends the raw
     * key, but the reply is matched against Strings.hashOf(hash). A failed response or a network
     * error counts as not yet logged, so the caller goes on and logs.
     */
    private void checkAlreadyLogged(String hash, Consumer<Boolean> callback) {
        boolean localLogged = prefs.getBoolean(hash, false);
        Log.i("EventsLogger", "Test logged local " + hash + " " + localLogged);
        if (localLogged) {
            callback.accept(localLogged);
            return;
        }
        trackingApi.getPurchases(Collections.singletonList(hash))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(response -> {
                Log.d("EventsLogger", "Testing " + hash + ": " + Strings.hashOf(hash));
                if (response.isSuccess()) {
                    Log.d("EventsLogger", "TrackingService.purchases -> " + response.getPurchaseHashes());
                    callback.accept(response.getPurchaseHashes().contains(Strings.hashOf(hash)));
                } else {
                    Log.e("EventsLogger", "Call to TrackingService.purchases failed");
                    callback.accept(false);
                }
            }, error -> {
                RemoteLogger.logThrowableWithTag("EventsLogger", error);
                callback.accept(false);
            });
    }

    /**
     * When the tracker holds an id, a BFB event is sent with only that id. Otherwise a BFB event
     * is sent only when both source and label are non-null. In every case all six tracker fields
     * and the pending-attribution setting are cleared afterwards, so each attribution is reported
     * at most once.
     */
    private void flushAttribution() {
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        String fireCampaignId = tracker.getId();
        if (fireCampaignId != null) {
            EventLogger.obtainInstance().logEvent("BFB", EventParams.of("id", fireCampaignId));
        } else {
            String source = tracker.getSource();
            String label = tracker.getLabel();
            String alias = tracker.getAlias();
            String campaignId = tracker.getTrackingId();
            String productId = tracker.getProductId();

            if (source != null && label != null) {
                EventLogger.obtainInstance().logEvent("BFB",
                    EventParams.of(
                        "source", source,
                        "label", label,
                        "alias", alias,
                        "trackingId", campaignId,
                        "productId", productId));
            }
        }
        tracker.setId(null);
        tracker.setLabel(null);
        tracker.setProductId(null);
        tracker.setSource(null);
        tracker.setAlias(null);
        tracker.setTrackingId(null);
        SettingsStorage.getInstance().setAttributionPending(false);
    }

    /**
     * Order ids that contain ".." return before anything is flushed. Only the order id is read
     * here; the trial flag is unused.
     */
    private void logCac(Purchase purchase, boolean trial) {
        final String orderId = purchase.getOrderId();
        if (orderId.contains(".."))
            return;

        flushAttribution();
        Log.i("EventsLogger", "Will log CAC " + purchase);
    }

    /**
     * The cancellation key is the order id with "canceled" appended. For example, order "A1" uses
     * key "A1canceled", kept apart from the purchase key "A1". Cancellations go through
     * queryPurchases and never reach logCac.
     */
    private void logCanceled(Purchase purchase, boolean trial) {
        if (loggingInProgress)
            return;
        loggingInProgress = true;
        String orderId = purchase.getOrderId();
        String hash = orderId + "canceled";
        Log.i("EventsLogger", "Trying to log cancelled " + hash);
        checkAlreadyLogged(hash, (Boolean alreadyLogged) -> {
            queryPurchases(purchase, trial, hash, alreadyLogged);
        });
    }

    private void logPremium(String type) {
        analytics.logEvent("PREMIUM", EventParams.of("type", type));
    }

    /**
     * The key is the raw order id. Unlike logCanceled, the attempt is logged before the
     * in-progress guard is checked.
     */
    private void logPurchase(Purchase purchase, boolean trial) {
        String orderId = purchase.getOrderId();
        String hash = orderId;
        Log.i("EventsLogger", "Trying to log " + hash + " trial: " + trial);
        if (loggingInProgress)
            return;

        loggingInProgress = true;
        checkAlreadyLogged(hash, (Boolean alreadyLogged) -> {
            logTrialOrPurchase(trial, hash, purchase, alreadyLogged);
        });
    }

    /**
     * For a paid purchase, subs and inapp details are requested separately. Each callback that
     * returns code 0 with results logs CAC if the key is new and then calls markLogged. A trial
     * skips the billing query altogether and logs PREMIUM "TRIAL" straight away.
     */
    private void logTrialOrPurchase(boolean isTrial, String hash, Purchase purchase, Boolean alreadyLogged) {
        if (!isTrial) {
            Log.i("EventsLogger", "Will log " + hash + " trial: " + isTrial);
            billingManager.querySkuDetailsAsync("subs", purchase.getSkus(), ((result, skuDetailsList) -> {
                onSubsQueried(alreadyLogged, purchase, isTrial, hash, result, skuDetailsList);
            }));
            billingManager.querySkuDetailsAsync("inapp", purchase.getSkus(), ((result, skuDetailsList) -> {
                onInappQueried(alreadyLogged, purchase, isTrial, hash, result, skuDetailsList);
            }));
        } else  { // free trial only
            logPremium("TRIAL");
            if (!alreadyLogged) {
                logCac(purchase, isTrial);
            }
            markLogged(hash);
        }
    }

    /**
     * Result code 0 is the billing OK code. On success it logs PREMIUM with the price of the first
     * SkuDetails, or "TRIAL", and then marks the key. On any other code, or an empty or null list,
     * a BillingResultException carrying that code is reported and markLogged is not called.
     */
    private void onPurchasesQueried(boolean isTrial, Boolean alreadyLogged, String hash, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        final int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            if (!isTrial) {
                double price = ProductPriceHelper.getPrice(skuDetailsList.get(0));
                logPremium(String.valueOf(price));
            } else  { // free trial only
                logPremium("TRIAL");
            }

            if (!alreadyLogged) {
                Log.i("EventsLogger", "Will log cancelled " + hash);
            }
            markLogged(hash);
        } else {
            RemoteLogger.logThrowableWithTag("EventsLogger", new BillingResultException(responseCode));
        }
    }

    private void queryPurchases(Purchase purchase, boolean isTrial, String hash, Boolean alreadyLogged) {
        billingManager.querySkuDetailsAsync("subs", purchase.getSkus(), ((result, skuDetailsList) -> {
            onPurchasesQueried(isTrial, alreadyLogged, hash, result, skuDetailsList);
        }));
    }

    /**
     * The local flag is written before the server call, so checkAlreadyLogged answers true next
     * time even if the server post fails. loggingInProgress is cleared at once and does not wait
     * for the server reply.
     */
    private void markLogged(String hash) {
        prefs.edit().putBoolean(hash, true).apply();
        trackingApi.markPostedPurchases(Collections.singletonList(hash))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(response ->
                Log.d("EventsLogger", "markPostedPurchases response: " + response.string()),
                error -> RemoteLogger.logThrowableWithTag("EventsLogger", error)
        );
        Log.i("EventsLogger", hash + " marked as logged");
        loggingInProgress = false;
    }

    /**
     * After marking, it logs PREMIUM with the first SKU's price from ProductPriceHelper.
     */
    private void onSubsQueried(Boolean alreadyLogged, Purchase purchase, boolean isTrial, String hash, BillingResult result, List<SkuDetails> skuDetailsList) {
        if (result.getResponseCode() == 0 && skuDetailsList.size() > 0) {
            if (!alreadyLogged)
                logCac(purchase, isTrial);
            markLogged(hash);
            double price = ProductPriceHelper.getPrice(skuDetailsList.get(0));
            logPremium(String.valueOf(price));
        }
    }

    /**
     * It marks the key like the subs callback does, but sends no PREMIUM event.
     */
    private void onInappQueried(Boolean alreadyLogged, Purchase purchase, boolean isTrial, String hash, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            if (!alreadyLogged)
                logCac(purchase, isTrial);
            markLogged(hash);
        }
    }

    /**
     * Treated as a cancellation only when purchase.isAutoRenewing() is false and no in-app flow has started;
     * every other case goes to logPurchase.
     */
    public void onPurchaseState(Purchase purchase, boolean isTrial) {
        if ((!purchase.isAutoRenewing() && !SettingsStorage.getInstance().isInAppFlowStarted()))
            logCanceled(purchase, isTrial);
        else
            logPurchase(purchase, isTrial);
    }

    /**
     * Must be called before onPurchaseState. The Application context is used for the default
     * preferences and for the billing client.
     */
    public void init(Application app) {
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        billingManager = BillingManager.Builder.forContext(app).build();
    }
}
