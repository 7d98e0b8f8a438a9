/*
 * Tests the music screen's mix list against the mix server from MusicServerTest. The list test
 * waits for an active user and six mixes, then plays a preview of the second row. It saves and
 * unsaves that mix, checking the server's user record each time, and opens the mix info screen
 * from the intent the row starts. Two smaller tests check the arrays in Mix.toJSON and how
 * MixTrack reads a track start.
 */
package com.ralvenix.fwl.screens.rmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;
import com.quamevio.sdk.models.User;
import com.quamevio.sdk.playback.PlayerFacade;
import com.ralvenix.fwl.MusicServerTest;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.rmr.mixinfo.MixInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The music screen's mixes, from the mix server. */
@RunWith(RobolectricTestRunner.class)
public class RMRMainActivityTest extends MusicServerTest {

    @Test
    public void listsTheServersMixesPreviewsOneSavesItOnTheServerAndOpensItsInfo() throws Exception {
        // The list and favorites depend on a signed-in user, so the test polls until one exists.
        waitUntil(() -> RockerManager.getInstance().getActiveUser() != null);
        RMRMainActivity activity = Robolectric.buildActivity(RMRMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mixList);
        // The mixes arrive asynchronously; the test expects exactly six.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Position 1 is the second mix, "Cardio Rush", which has id 2.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Cardio Rush", ((TextView) row.findViewById(R.id.titleLabel)).getText().toString());
        assertEquals("Electro, House", ((TextView) row.findViewById(R.id.textGenres)).getText().toString());

        // The preview jumps through the first tracks, 5 s each, then ends.
        TextView preview = row.findViewById(R.id.videoPreview);
        // With 5 s per track, runFor(7) lands in the second track, "Red Zone", which the info list
        // also shows at index 1. By 25 s in total the preview has stopped, and the button reads
        // "Preview" again.
        preview.performClick();
        assertEquals(2, MixRepository.getPreviewMix().getId());
        runFor(7);
        assertEquals("Red Zone", PlayerFacade.getCurrentTrack().getTrackTitle());
        assertTrue(preview.getText().toString().startsWith("Stop"));
        runFor(18);
        assertNull(MixRepository.getPreviewMix());
        assertEquals("Preview", preview.getText().toString());

        // Favorites are read back from the server through fetchUser, so each check reflects the
        // server's stored state, not the row's label.
        int userId = RockerManager.getInstance().getActiveUser().getUserId();
        row.findViewById(R.id.actionFavorite).performClick();
        waitUntil(() -> favorites(userId).contains(2));
        assertTrue(favorites(userId).contains(2));
        // The row is looked up again because the adapter may rebind it after the change; the
        // rebound row must read "Saved".
        row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Saved", ((TextView) row.findViewById(R.id.actionFavorite)).getText().toString());
        row.findViewById(R.id.actionFavorite).performClick();
        waitUntil(() -> !favorites(userId).contains(2));
        assertTrue(!favorites(userId).contains(2));

        row.findViewById(R.id.trackInfo).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        MixInfoActivity infoScreen = Robolectric.buildActivity(MixInfoActivity.class, info).setup().get();
        assertEquals("Cardio Rush", ((TextView) infoScreen.findViewById(R.id.titleLabel)).getText().toString());
        ListView tracks = infoScreen.findViewById(R.id.tracksList);
        // Each track line is formatted as its start, "·", the artist, "–" and the title.
        assertEquals("11:20 · Neon Harbor – Red Zone", tracks.getAdapter().getItem(1));
    }

    @Test
    public void aMixsJsonHoldsItsGenresTagsAndTracksAsArrays() throws Exception {
        waitUntil(() -> RockerManager.getInstance().getActiveUser() != null);
        // loadMixes delivers its list through a callback; index 1 is the same "Cardio Rush" mix
        // the list test uses.
        java.util.List<Mix> mixes = await(cb -> new MixRepository().loadMixes(cb));

        JSONObject json = mixes.get(1).toJSON();
        assertEquals("House", json.getJSONArray("genres").getString(1));
        assertEquals("cardio", json.getJSONArray("tags").getJSONObject(0).getString("tag"));
        assertEquals("Red Zone", json.getJSONArray("tracks").getJSONObject(1).getString("trackTitle"));
    }

    @Test
    public void aTrackStartOfMinutesAndSecondsOrWithAnEmptyLastPartIsRead() {
        // "11:20" is read as minutes and seconds: 11 × 60 + 20 = 680. "01:11:" has an empty last
        // part and is read as hours and minutes: 1 × 3600 + 11 × 60 = 4260.
        MixTrack track = new MixTrack();
        track.setTrackStart("11:20");
        assertEquals(680, track.getTrackStart());
        track.setTrackStart("01:11:");
        assertEquals(4260, track.getTrackStart());
    }

    /**
     * Checked exceptions are wrapped in AssertionError, so this helper can be called inside
     * waitUntil lambdas.
     */
    private java.util.Set<Integer> favorites(int userId) {
        try {
            User user = await(cb -> RockerManager.getInstance().fetchUser(userId, cb));
            return user.getFavorites();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
