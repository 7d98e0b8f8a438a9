package com.ralvenix.fwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.db.RockDatabase;
import com.ralvenix.fwl.dal.rmr.RMRExtendedService;
import com.ralvenix.fwl.signin.RmrPlayback;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServers;

/**
 * Music tests against the mix server started in-process, with an empty cache: the device has an
 * id, and RmrPlayback starts (as at the app's start) once the server's address is set. The intents the app starts
 * reach the playback service as Android would hand them on.
 */
public abstract class MusicServerTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServers.Handle server;
    private ServiceController<RMRExtendedService> service;

    @Before
    public void startMusic() throws Exception {
        // The SDK's database stays open from test to test: its cache is emptied first.
        for (String table : new String[] {"users", "mixes", "mix_tags", "tracks", "mix_logs"}) {
            RockDatabase.getInstance(app).delete(table, null, null);
        }
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + server.port());
        RmrPlayback.getInstance().init(app);
        service = Robolectric.buildService(RMRExtendedService.class).create();
    }

    @After
    public void stopMusic() {
        RmrPlayback.getInstance().release();
        service.destroy();
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    /** Lets the app run for some seconds, handing the intents it starts to the playback service. */
    protected void runFor(int seconds) {
        for (int i = 0; i <= seconds; i++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (!RMRExtendedService.class.getName().equals(intent.getComponent().getClassName())) continue;
                service.withIntent(intent).startCommand(0, 0);
            }
            if (i < seconds) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Runs the main looper until the condition holds (answers from the server come on other threads). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(Consumer<RockerCallback<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.accept(new RockerCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.complete(value);
            }

            @Override
            public void onError(Throwable error) {
                result.completeExceptionally(error);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }
}
