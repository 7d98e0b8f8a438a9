package com.ralvenix.fwl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import io.realm.Realm;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/** The app's start, pointed at the stub servers, stores the A/B test and the register-ads answer they serve. */
@RunWith(RobolectricTestRunner.class)
public class FitnessApplicationTest {
    private static StubServers.Handle server;

    @BeforeClass
    public static void startServers() throws Exception {
        // A first start (the store lives as long as the process): the attribution id is still to fetch.
        Realm.deleteRealm(new RealmConfigProvider().buildConfig(FitnessApplication.SCHEMA_VERSION));
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    @Test
    public void startStoresTheServedAbTestAndRegisterAds() throws Exception {
        // FitnessApplication has started (before the test) with the servers' address set.
        for (int i = 0; i < 400 && (ConfigRepository.INSTANCE.getAbTestConfig() == null || ConfigRepository.INSTANCE.getUserConfig().getTestGroup() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Map<String, String> abTest = ConfigRepository.INSTANCE.getAbTestConfig();
        assertEquals("paywall_layout", abTest.get("testName"));
        // The register-ads answer's A/B group (the same group the A/B config is served for) is stored.
        assertEquals(abTest.get("configGroup"), ConfigRepository.INSTANCE.getUserConfig().getTestGroup());
    }
}
