/*
 * Plays mixes and a local track through the RmrPlayback singleton and records each RMRPlayerInfo
 * it reports in the infos list; last() reads the latest one. Mixes are fetched from RockerManager
 * and waited on with await, and runFor lets playback advance before each check. Every test that
 * adds a listener removes it at its end, because the playback object is shared across tests. One
 * test instead starts RMRExtendedService with a new-mix-stream action and reads the finished play
 * logs from QuameVioDb.
 */
package com.ralvenix.fwl.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.db.RockDatabase;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.PlayLog;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.RMRPlayerInfo;
import com.ralvenix.fwl.MusicServerTest;
import com.ralvenix.fwl.dal.rmr.LocalTrack;
import com.ralvenix.fwl.dal.rmr.RMRExtendedService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A mix played through RmrPlayback and the app's playback service, against the mix server. */
@RunWith(RobolectricTestRunner.class)
public class RmrPlaybackTest extends MusicServerTest {
    /**
     * Filled by the listener in call order. JUnit creates a new test instance per test method, so
     * each test starts with an empty list.
     */
    private final List<RMRPlayerInfo> infos = new ArrayList<>();

    @Test
    public void aMixPlaysMovesOnToItsNextTrackAndStopsAtItsEnd() throws Exception {
        // Mix 1 is fetched from the server, and await blocks until its callback returns it.
        Mix mix = await(cb -> RockerManager.getInstance().fetchMix(1, cb));
        RmrPlayback playback = RmrPlayback.getInstance();
        RmrPlayback.PlayerInfoListener listener = infos::add;
        playback.addListener(listener);
        playback.playMix(mix);
        // In every test here, play with a source follows playMix to start the loaded mix.
        playback.play(PlaybackSource.RMR);
        runFor(3);
        RMRPlayerInfo info = infos.get(infos.size() - 1);
        assertEquals(1, info.getMixId());
        assertEquals(1, info.getPlayerState());
        // Max length is in milliseconds, (24 × 60 + 10) × 1000 = 1,450,000 for a 24:10 mix, while
        // the position checks and seekTo use seconds.
        assertEquals((24 * 60 + 10) * 1000, info.getMaxLength());
        assertTrue(info.getCurrentPosition() >= 2);
        assertEquals("First Light", info.getCurrentTrack().getTrackTitle());

        // After playNext the position is at least 7 × 60 + 45 = 465, so positions count from the
        // start of the mix rather than the start of the track.
        playback.playNext();
        runFor(1);
        assertEquals("Open Road", last().getCurrentTrack().getTrackTitle());
        assertTrue(last().getCurrentPosition() >= 7 * 60 + 45);

        // Seeking to 1450 − 3 = 1447 s and running 4 s passes the mix's end, and the last report
        // then has state 3.
        playback.seekTo(24 * 60 + 10 - 3);
        playback.play(PlaybackSource.RMR);
        runFor(4);
        assertEquals(3, last().getPlayerState());
        playback.removeListener(listener);
    }

    @Test
    public void aNewMixStreamEndsThePlayingMixsLogWhereItStood() throws Exception {
        Mix first = await(cb -> RockerManager.getInstance().fetchMix(1, cb));
        Mix second = await(cb -> RockerManager.getInstance().fetchMix(2, cb));
        RmrPlayback.getInstance().playMix(first);
        RmrPlayback.getInstance().play(PlaybackSource.RMR);
        runFor(3);

        // The service receives the new-mix-stream action with the second mix as its extra while
        // mix 1 has been playing for about 3 s.
        app.startService(new Intent(app, RMRExtendedService.class)
                .setAction("com.quamevio.sdk.NEW_MIX_STREAM").putExtra("extra_mix", second));
        runFor(0);
        // Exactly one log must be closed, for mix 1, with a total time of at least 2 from its run
        // before the switch.
        List<PlayLog> ended = QuameVioDb.getInstance().getMixLogBatch(app);
        assertEquals(1, ended.size());
        assertEquals(1, ended.get(0).getMixId());
        assertTrue(ended.get(0).getTotalTime() >= 2);
    }

    @Test
    public void aMixNoLongerInTheStorePlays() throws Exception {
        Mix mix = await(cb -> RockerManager.getInstance().fetchMix(1, cb));
        // Deleting every row of the SDK's mixes table leaves a Mix object that is no longer
        // stored; playing it must still report state 1.
        RockDatabase.getInstance(app).delete("mixes", null, null);
        RmrPlayback playback = RmrPlayback.getInstance();
        RmrPlayback.PlayerInfoListener listener = infos::add;
        playback.addListener(listener);
        playback.playMix(mix);
        playback.play(PlaybackSource.RMR);
        runFor(2);
        assertEquals(1, last().getPlayerState());
        playback.removeListener(listener);
    }

    @Test
    public void aPausedLocalTrackIsBackWhereItWasAfterAPreview() throws Exception {
        // Robolectric's media player plays only registered data sources; this one has a 180000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/Run.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        LocalTrack track = new LocalTrack();
        track.setId(7);
        track.setPath("/sdcard/Music/Run.mp3");
        RmrPlayback playback = RmrPlayback.getInstance();
        RmrPlayback.PlayerInfoListener listener = infos::add;
        playback.addListener(listener);
        playback.setLocalTracks(Collections.singletonList(track));
        playback.playLocalTrackAt(0);
        runFor(5);
        playback.pause();
        runFor(1);
        // Saves the paused local track's state before the mix preview; restoreTrack brings it back
        // afterwards.
        playback.pushTrackState();

        playback.playMix(await(cb -> RockerManager.getInstance().fetchMix(1, cb)));
        playback.play(PlaybackSource.RMR_PREVIEW);
        runFor(2);
        // The preview is ended with finish before restoreTrack. The last report then shows no mix
        // (-1), position 5 from the five seconds played before the pause, and state 4.
        playback.finish();
        playback.restoreTrack();
        runFor(1);
        assertEquals(-1, last().getMixId());
        assertEquals(5, last().getCurrentPosition());
        assertEquals(4, last().getPlayerState());
        playback.removeListener(listener);
    }

    private RMRPlayerInfo last() {
        return infos.get(infos.size() - 1);
    }
}
