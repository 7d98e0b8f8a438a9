package com.ralvenix.fwl.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.models.Mix;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Robolectric;

import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class RmrPlaybackTest {
    private StubServers.Handle server;

    @Before
    public void start() throws Exception {
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stop() {
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    @Test
    public void playsAMix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RmrPlayback playback = RmrPlayback.getInstance();
        playback.init(app);
        CompletableFuture<Mix> f = new CompletableFuture<>();
        RockerManager.getInstance().fetchMix(2, new RockerCallback<Mix>() {
            public void onSuccess(Mix m) { f.complete(m); }
            public void onError(Throwable t) { f.completeExceptionally(t); }
        });
        Mix mix = f.get(10, TimeUnit.SECONDS);
        List<RMRPlayerInfo> infos = new ArrayList<>();
        playback.addListener(infos::add);
        playback.playMix(mix);
        playback.play(PlaybackSource.RMR);
        ServiceController<RMRExtendedService> c = Robolectric.buildService(RMRExtendedService.class).create();
        android.content.Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) { System.out.println(i); c.withIntent(i).startCommand(0, 1); }
        for (int k = 0; k < 5; k++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playback.pause();
        while ((i = shadowOf(app).getNextStartedService()) != null) { System.out.println(i); c.withIntent(i).startCommand(0, 1); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1000);
        for (RMRPlayerInfo x : infos) System.out.println(x.getPlayerState() + " " + x.getCurrentPosition() + " " + x.getMaxLength());
    }
}
