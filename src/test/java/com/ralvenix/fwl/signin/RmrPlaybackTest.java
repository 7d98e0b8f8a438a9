package com.ralvenix.fwl.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.RMRPlayerInfo;
import com.ralvenix.fwl.dal.rmr.RMRExtendedService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServers;

/** A mix played through RmrPlayback and the app's playback service, against the mix server. */
@RunWith(RobolectricTestRunner.class)
public class RmrPlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServers.Handle server;
    private ServiceController<RMRExtendedService> service;
    private final List<RMRPlayerInfo> infos = new ArrayList<>();
    private final RmrPlayback.PlayerInfoListener listener = infos::add;

    @Before
    public void start() throws Exception {
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        RmrPlayback.getInstance().init(app);
    }

    @After
    public void stop() {
        RmrPlayback.getInstance().removeListener(listener);
        RmrPlayback.getInstance().release();
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    // Mix 1: the SDK's cache outlives a test, and RockerManagerTest caches mix 2 with its server's
    // address of the time.
    @Test
    public void aMixPlaysMovesOnToItsNextTrackPausesWithItsPlayLogPostedAndStopsAtItsEnd() throws Exception {
        CompletableFuture<Mix> fetched = new CompletableFuture<>();
        RockerManager.getInstance().fetchMix(1, new RockerCallback<Mix>() {
            @Override
            public void onSuccess(Mix mix) {
                fetched.complete(mix);
            }

            @Override
            public void onError(Throwable error) {
                fetched.completeExceptionally(error);
            }
        });
        RmrPlayback playback = RmrPlayback.getInstance();
        playback.addListener(listener);
        playback.playMix(fetched.get(10, TimeUnit.SECONDS));
        playback.play(PlaybackSource.RMR);
        runFor(3);
        RMRPlayerInfo info = infos.get(infos.size() - 1);
        assertEquals(1, info.getMixId());
        assertEquals(1, info.getPlayerState());
        assertEquals((24 * 60 + 10) * 1000, info.getMaxLength());
        assertTrue(info.getCurrentPosition() >= 2);
        assertEquals("First Light", info.getCurrentTrack().getTrackTitle());

        playback.playNext();
        runFor(1);
        assertEquals("Open Road", last().getCurrentTrack().getTrackTitle());
        assertTrue(last().getCurrentPosition() >= 7 * 60 + 45);

        QuameVioDb db = QuameVioDb.getInstance();
        assertNotNull(db.getCurrentMixLog(app));
        playback.pause();
        runFor(2);
        assertEquals(4, last().getPlayerState());
        for (int i = 0; i < 100 && !db.getMixLogBatch(app).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Ended and marked posted once the server took it.
        assertNull(db.getCurrentMixLog(app));
        assertTrue(db.getMixLogBatch(app).isEmpty());

        playback.seekTo(24 * 60 + 10 - 3);
        playback.play(PlaybackSource.RMR);
        runFor(4);
        assertEquals(3, last().getPlayerState());
    }

    private RMRPlayerInfo last() {
        return infos.get(infos.size() - 1);
    }

    /** Lets the app run for some seconds, handing the intents it starts to the service as Android does. */
    private void runFor(int seconds) {
        for (int i = 0; i <= seconds; i++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (service == null) service = Robolectric.buildService(RMRExtendedService.class, intent).create();
                service.withIntent(intent).startCommand(0, 0);
            }
            if (i < seconds) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
