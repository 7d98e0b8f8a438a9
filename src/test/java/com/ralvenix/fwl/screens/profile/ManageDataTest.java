/*
 * Drives the manage-my-data screen under Robolectric against a stub HTTP server that is started
 * fresh for each test. The app reads the server's address from the fwl.stub.url system property,
 * so changing that property mid-test redirects later requests. The test turns the partners switch
 * on and polls until the consent is marked as accepted by the server. It then points the app at an
 * unreachable address and toggles again, checking that the failed send raises no stray Rx error.
 * Finally it checks the support form's email validation and the request the form files.
 */
package com.ralvenix.fwl.screens.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;
import zendesk.support.Support;

/** Manage my data: the partners switch sends the consent, and a data request goes to support. */
@RunWith(RobolectricTestRunner.class)
public class ManageDataTest {
    /**
     * Stub server for the running test, started in startServer and stopped in stopServer.
     */
    private StubServers.Handle server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which url() and port() then report.
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        // The Android id is built from the port, for example "device-" followed by the chosen port
        // number, so each port gives a distinct device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + server.port());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so nothing later in this JVM reads the
        // address of a closed server.
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    @Test
    public void consentIsSentAndADataRequestNeedsAnEmail() throws Exception {
        ActivityController<ManageDataActivity> manage = Robolectric.buildActivity(ManageDataActivity.class).setup();
        manage.get().findViewById(R.id.policySwitcher).performClick();
        assertTrue(((SwitchCompat) manage.get().findViewById(R.id.policySwitcher)).isChecked());
        // The consent is sent off the main thread, so this loop runs up to 100 rounds of 50 ms
        // (about 5 s), idling the main looper each round so posted callbacks run.
        // Boolean.TRUE.equals also treats a null flag as not accepted.
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(ConfigRepository.INSTANCE.getGdprStatus().isServerAccepted()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, ConfigRepository.INSTANCE.getGdprStatus().isServerAccepted());
        List<Throwable> thrown = new ArrayList<>();
        // RxJava hands errors with no subscriber handler to this global handler, so any failure
        // from the offline send ends up in this list.
        RxJavaPlugins.setErrorHandler(thrown::add);
        // Loopback port 1 is expected to refuse connections, so the second toggle's send fails.
        System.setProperty("fwl.stub.url", "http://127.0.0.1:1");
        manage.get().findViewById(R.id.policySwitcher).performClick();
        // This is a fixed wait of 20 × 50 ms, because an offline send reaches no state that could
        // be polled for.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The default handler is restored before the assertion, so a failing assertion cannot
        // leave the collector installed.
        RxJavaPlugins.reset();
        assertEquals("offline, nothing is thrown", Arrays.asList(), thrown);

        manage.get().findViewById(R.id.requestData).performClick();
        // The request button starts the support screen; its intent is replayed to build a real
        // ManageDataSupportActivity.
        Intent request = shadowOf(manage.get()).getNextStartedActivity();
        ManageDataSupportActivity support = Robolectric.buildActivity(ManageDataSupportActivity.class, request).setup().get();
        ((EditText) support.findViewById(R.id.email)).setText("");
        support.findViewById(R.id.sendRequest).performClick();
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast());
        // An empty email shows the toast, and no request reaches the support library.
        assertEquals(0, Support.INSTANCE.getRequests().size());

        ((EditText) support.findViewById(R.id.email)).setText("ann@example.com");
        support.findViewById(R.id.sendRequest).performClick();
        Support.Request sent = Support.INSTANCE.getRequests().get(0);
        assertEquals("ann@example.com", sent.requester.email);
        assertEquals("Request My Personal Data", sent.config.subject);
        assertTrue(sent.config.tags.contains("data_request"));
        // The indicator is checked only after a pause and resume cycle, once the screen resumes
        // with the request filed.
        manage.pause().resume();
        assertEquals(View.VISIBLE, manage.get().findViewById(R.id.supportRequestIndicator).getVisibility());
    }
}
