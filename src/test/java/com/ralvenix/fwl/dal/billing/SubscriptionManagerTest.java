/*
 * Drives purchases through a subscription controller's billing listener and reads the status
 * SubscriptionManager reports afterwards, with backend calls going to a stub server. A purchase
 * becomes premium only after its order id has been marked as posted on that server, and an unknown
 * order leaves the account free. The server is shared by every test in the class, and its address
 * reaches the app through a system property. Each test first wipes the Realm store and fixes the
 * device's Android id.
 */
package com.ralvenix.fwl.dal.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.Purchase;
import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.billing.subscription.AliasSubscriptionController;
import com.ralvenix.fwl.dal.http.TrackingApi;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;

/** Purchases handed to the app's purchase listener, validated against the stub backend, and the status they leave. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {

    /** One server for the class: the app's clients keep the base URL they were first built with. */
    private static StubServers.Handle server;

    @Before
    public void startServer() throws Exception {
        Realm.deleteRealm(new RealmConfigProvider().buildConfig(19));
        // The null check keeps the first server for the whole class; stopServer resets the field
        // after the last test.
        if (server == null) server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        // Sets a fixed Android id for the device before any purchase or status request is made.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("fwl.stub.url");
        server.stop();
        server = null;
    }

    /**
     * Pumps the main looper and sleeps 10 ms per round, for up to 500 rounds (about five seconds
     * of sleep), so results posted back to the main thread can arrive; fails with "no answer" if
     * the list is still empty.
     */
    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", results.isEmpty());
    }

    /**
     * Feeds one auto-renewing purchase with the given order id into the controller's billing
     * listener and returns the status events it emits, once at least one has arrived. The purchase
     * token is built from the order id, e.g. GPA.0000-1111 gives t-GPA.0000-1111, so each order
     * carries its own token.
     */
    private static List<StatusPair> buy(Activity activity, String orderId) throws Exception {
        List<StatusPair> events = new ArrayList<>();
        AliasSubscriptionController controller = new AliasSubscriptionController(new BillingContextHolder(activity), "emb_monthly14");
        controller.setListener(new AliasSubscriptionController.Listener() {
            @Override public void onPurchasesFound() {}
            @Override public void onFinished() {}
            @Override public void onRestoreComplete() {}
            @Override public void onEvent(StatusPair status) { events.add(status); }
        });
        Purchase purchase = new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"us13month\",\"purchaseToken\":\"t-"
                + orderId + "\",\"purchaseTime\":1700000000000,\"autoRenewing\":true}", "sig");
        // Hands the purchase straight to the billing listener, as if the store had just reported
        // it.
        controller.createBillingListener().onPurchasesReceived(Collections.singletonList(purchase));
        await(events);
        return events;
    }

    @Test
    public void purchaseIsPaidOnlyWhenTheServerHasItsRecord() throws Exception {
        // Restoring no purchases leaves the backend's status: free, offered ads, but the ad network here has none.
        List<SubscriptionStatus> restored = new ArrayList<>();
        new SubscriptionManager().validateAndGetStatus(Collections.emptyList(), purchase -> {}).subscribe(status -> { restored.add(status); });
        await(restored);
        assertTrue(restored.get(0).isBasicAccount());
        assertFalse(new AdsInteractor().checkAds("CommonNative").blockingGet().isPresent());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubscriptionManager subscriptions = new SubscriptionManager();
        // The server holds no record of this order, so its first event is not active and the
        // status stays free.
        assertFalse(buy(activity, "GPA.0000-1111").get(0).isActiveStatus());
        assertEquals(SubscriptionType.FREE, subscriptions.getSubscriptionStatus2().getType());
        assertTrue(subscriptions.isBasicAccount2());

        // Records order 2222 on the stub server first; buying it afterwards is what turns the
        // account premium.
        new TrackingApi().markPostedPurchases(Collections.singletonList("GPA.0000-2222")).blockingGet();
        buy(activity, "GPA.0000-2222");
        assertEquals(SubscriptionType.PREMIUM, subscriptions.getSubscriptionStatus2().getType());
        assertFalse(subscriptions.isBasicAccount2());

        // A premium device's paywall lists no products: the status refresh still completes.
        restored.clear();
        new SubscriptionManager().validateAndGetStatus(Collections.emptyList(), purchase -> {}).subscribe(status -> { restored.add(status); });
        await(restored);
        assertFalse(restored.get(0).isBasicAccount());
    }
}
