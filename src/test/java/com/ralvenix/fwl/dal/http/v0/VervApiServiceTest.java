package com.ralvenix.fwl.dal.http.v0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.dal.http.TrackingApi;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;

/** The backend calls of VervApiService against the stub backend, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class VervApiServiceTest {

    private StubServers.Handle server;

    @Before
    public void startServer() throws Exception {
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        // A device has an id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    @Test
    public void purchaseWithNoServerRecordValidatesAsNoSubscription() {
        String purchase = "{\"orderId\":\"GPA.1111-2222\",\"productId\":\"us13month\"}";
        VervApiService api = new VervApiService();
        assertEquals("0", api.validateInApp(purchase, 250).blockingGet());

        // Once the purchase is on record, the answer is the code the app checks for.
        new TrackingApi().markPostedPurchases(Collections.singletonList("GPA.1111-2222")).blockingGet();
        assertEquals("1750", api.validateInApp(purchase, 250).blockingGet());
    }

    @Test
    public void registerAdsAnswersTheDevicesPaywall() {
        RegisterAdsResponse response = new VervApiService().registerAds2("en", "").blockingGet();
        assertEquals(0, response.getSubscriptionType());
        assertTrue(response.isShowInaps());
        assertEquals("html", response.getPaywall().getType());
        assertTrue(response.getPaywall().getHtmlURL().startsWith(server.url() + "/promo.fitapp.example/paywall/en.html"));
        assertTrue(response.getPaywall().getSubscriptions().size() >= 2);

        RegisterAdsResponse embedded = new VervApiService().registerAdsTag2("en", "").blockingGet();
        assertEquals("embedded", embedded.getPaywall().getType());
    }
}
