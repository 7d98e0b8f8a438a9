/*
 * Tests MusicPlayerView driven by MusicPanelPresenter while a mix plays through RmrPlayback, using
 * await, runFor, waitUntil and app from MusicServerTest. Each test fetches mix 2, attaches the
 * panel to a host, calls onResume, starts playback, and advances time with runFor before reading
 * the labels. Each test ends with stopPlayback and detachView. The first test also checks that
 * pausing posts the play log and that next switches a free user to the local songs tab. The second
 * checks the title shown when the playing mix no longer has a stored row.
 */
package com.ralvenix.fwl.screens.rmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.db.RockDatabase;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.QuameVioDb;
import com.ralvenix.fwl.MusicServerTest;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.PlaybackSource;
import com.ralvenix.fwl.signin.RmrPlayback;
import com.ralvenix.fwl.widget.MusicPlayerView;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The music panel over a mix that plays through the playback service. */
@RunWith(RobolectricTestRunner.class)
public class MusicPanelTest extends MusicServerTest {

    /**
     * Reads a text label inside the panel; the id must belong to a TextView.
     */
    private static String text(MusicPlayerView panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void thePanelFollowsThePlayingMixAndItsPauseButtonPostsThePlayLog() throws Exception {
        // await turns the callback-style fetch into a returned Mix, here the mix with id 2.
        Mix mix = await(cb -> RockerManager.getInstance().fetchMix(2, cb));
        RMRMainActivity host = Robolectric.buildActivity(RMRMainActivity.class).setup().get();
        MusicPlayerView panel = new MusicPlayerView(host, null);
        host.addContentView(panel, new ViewGroup.LayoutParams(-1, -2));
        // The host is set as the router so panel actions, such as next for a free user, can change
        // the host's tabs.
        MusicPanelPresenter presenter = new MusicPanelPresenter(true);
        presenter.setRouter(host);
        presenter.attachView(panel);
        presenter.onResume();

        RmrPlayback.getInstance().playMix(mix);
        RmrPlayback.getInstance().play(PlaybackSource.RMR);
        runFor(3);
        assertEquals("Cardio Rush", text(panel, R.id.playerTitle));
        assertEquals("00:02", text(panel, R.id.startLabel));
        assertEquals("45:00", text(panel, R.id.endLabel));
        assertEquals("Pause", text(panel, R.id.rmrPlay));

        // Pausing flips the button to "Play"; the start label must then stay the same across
        // another runFor(2).
        panel.findViewById(R.id.rmrPlay).performClick();
        runFor(2);
        assertEquals("Play", text(panel, R.id.rmrPlay));
        String pausedAt = text(panel, R.id.startLabel);
        runFor(2);
        assertEquals(pausedAt, text(panel, R.id.startLabel));
        // The play log counts as posted once the pending mix-log batch is empty and no current mix
        // log remains.
        waitUntil(() -> QuameVioDb.getInstance().getMixLogBatch(app).isEmpty());
        assertNull(QuameVioDb.getInstance().getCurrentMixLog(app));

        // A free user's next sends them to the music they may play: the local songs.
        panel.findViewById(R.id.playNext).performClick();
        assertEquals(1, ((TabLayout) host.findViewById(R.id.tabs)).getSelectedTabPosition());
        presenter.stopPlayback();
        presenter.detachView();
    }

    @Test
    public void thePanelShowsAPlayingMixThatIsNoLongerInTheStore() throws Exception {
        Mix mix = await(cb -> RockerManager.getInstance().fetchMix(2, cb));
        // Turning the music feature on and deleting every row of the mixes table means the mix
        // being played has no stored row. The panel title is then "Ignite • Voltline", not the
        // "Cardio Rush" the first test reads.
        setRmrEnabled(true);
        RockDatabase.getInstance(app).delete("mixes", null, null);
        // A plain Activity host with no router set is enough here, since no navigation is
        // exercised.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayerView panel = new MusicPlayerView(host, null);
        host.setContentView(panel);
        MusicPanelPresenter presenter = new MusicPanelPresenter(true);
        presenter.attachView(panel);
        presenter.onResume();

        RmrPlayback.getInstance().playMix(mix);
        RmrPlayback.getInstance().play(PlaybackSource.RMR);
        runFor(2);
        assertEquals("Ignite • Voltline", text(panel, R.id.playerTitle));
        presenter.stopPlayback();
        presenter.detachView();
        // The flag is turned off again because ConfigRepository is a shared instance.
        setRmrEnabled(false);
    }

    /**
     * changeUserConfig takes a Kotlin function, so the lambda returns Unit.INSTANCE.
     */
    private static void setRmrEnabled(boolean enabled) {
        ConfigRepository.INSTANCE.changeUserConfig(config -> {
            config.setRMREnabled(enabled);
            return Unit.INSTANCE;
        });
    }
}
