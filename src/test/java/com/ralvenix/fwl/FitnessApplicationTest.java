package com.ralvenix.fwl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookActivity;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.screens.login.LoginActivity;
import com.ralvenix.fwl.screens.profile.ProfileActivity;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import io.realm.Realm;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

/**
 * The app's start, pointed at the stub servers, stores the A/B test and the register-ads answer they serve.
 * Started so, the app opens the login screen from the profile, and Facebook's login from there.
 */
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

    @Test
    public void profileLogInOpensTheLoginScreenAndItsFacebookLogin() {
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.profileLogin).performClick();
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        activity.findViewById(R.id.facebookBtn).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        shadowOf(activity).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
    }
}
