/*
 * Exercises RockerManager login, mix fetching with its cache, and play-log posting against a stub
 * server started for each test. Each test first empties the SDK's tables, then starts the server
 * on a free port, publishes its address in the fwl.stub.url property and initializes the shared
 * manager. MusicServerTest.await turns each callback into a blocking result, so an onError call
 * surfaces as an ExecutionException.
 */
package com.quamevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quamevio.sdk.db.RockDatabase;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.PlayLog;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.User;
import com.ralvenix.fwl.MusicServerTest;

import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;

/** The SDK's calls against the mix server, started in-process, with the app's partner credentials. */
@RunWith(RobolectricTestRunner.class)
public class RockerManagerTest {

    private StubServers.Handle server;
    /**
     * This is a process-wide singleton, so it is initialized again before each test.
     */
    private final RockerManager manager = RockerManager.getInstance();

    @Before
    public void startServer() throws Exception {
        // The SDK's database stays open from test to test: no user, cached mix or play log is left.
        for (String table : new String[] {"users", "mixes", "mix_tags", "tracks", "mix_logs"}) {
            RockDatabase.getInstance(RuntimeEnvironment.getApplication()).delete(table, null, null);
        }
        server = StubServers.start(0);
        // The property is set before initialize runs and cleared in stopServer, since system
        // properties outlive the test.
        System.setProperty("fwl.stub.url", server.url());
        manager.initialize("RMR_PARTNER_ID", "RMR_PARTNER_SECRET", RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    @Test
    public void loginRefusesWrongPasswordAndMakesTheRightUserActive() throws Exception {
        // A wrong password completes with a null id rather than an error, and leaves no active
        // user.
        assertNull(MusicServerTest.<Integer>await(cb -> manager.loginUser("runner@example.com", "wrong", cb)));
        assertNull(manager.getActiveUser());

        assertEquals(Integer.valueOf(1001), MusicServerTest.<Integer>await(cb -> manager.loginUser("runner@example.com", "run123", cb)));
        assertEquals(1001, manager.getActiveUser().getUserId());
        assertEquals("runner@example.com", MusicServerTest.<User>await(cb -> manager.fetchUser(1001, cb)).getUsername());

        // An unknown name is an error, which is what makes the app register the device instead.
        try {
            MusicServerTest.<Integer>await(cb -> manager.loginUser("new-device", "x", cb));
            fail();
        } catch (ExecutionException e) {
            // The cause is the Throwable that the SDK passed to onError.
            assertEquals("Unknown user", e.getCause().getMessage());
        }
    }

    @Test
    public void fetchMixReturnsTheServersMixThenTheSameFromTheCache() throws Exception {
        int[] ids = MusicServerTest.await(cb -> manager.fetchExistingMixIds("ASC", cb));
        assertEquals(1, ids[0]);

        Mix mix = MusicServerTest.await(cb -> manager.fetchMix(2, cb));
        assertEquals("Cardio Rush", mix.getTitle());
        assertEquals(4, mix.getTrackListing().size());
        assertEquals(45 * 60, mix.getTechnicalLength());
        // The media and art addresses are expected under the stub server's own url.
        assertTrue(mix.getAacFile().startsWith(server.url() + "/media-cdn.example/mixes/2"));
        assertEquals(server.url() + "/media-cdn.example/art/mix_2_hires.jpg", mix.getArt());

        // With the server down, the second fetch can only be answered from the cache that the
        // first fetch filled.
        server.stop();
        Mix cached = MusicServerTest.await(cb -> manager.fetchMix(2, cb));
        assertEquals("Cardio Rush", cached.getTitle());
        assertEquals("Red Zone", cached.getTrackListing().get(1).getTrackTitle());
        assertEquals(2, cached.getMixTags().size());
        // A new server is started so that stopServer has a running one to stop.
        server = StubServers.start(0);
    }

    @Test
    public void pendingPlayLogsArePostedAndMarked() throws Exception {
        PlayLog log = new PlayLog();
        log.setMixId(2);
        log.setEndTime(300);
        QuameVioDb db = QuameVioDb.getInstance();
        db.addMixLog(RuntimeEnvironment.getApplication(), log);
        // One pending log is queued before flushing.
        assertEquals(1, db.getMixLogBatch(RuntimeEnvironment.getApplication()).size());

        new MixApiClient("RMR_PARTNER_ID", "RMR_PARTNER_SECRET", RuntimeEnvironment.getApplication()).flushMixLogs();
        // The flush runs off this thread: the batch is polled up to 100 times, every 50 ms, for
        // about 5 seconds.
        for (int i = 0; i < 100 && !db.getMixLogBatch(RuntimeEnvironment.getApplication()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // An empty batch shows that the log was posted and marked.
        assertTrue(db.getMixLogBatch(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
