/*
 * Tests the local-music tabs of the music screen over a fake MediaStore. MediaStoreProvider is
 * registered for the "media" authority and keeps songs and albums in an in-memory SQLite database.
 * It picks the table from the URI's last path segment: "media" for audio media and "albums" for
 * albums. addSong writes a song row and registers media info with ShadowMediaPlayer, so the file
 * can be played. The test lists the songs, plays one while collecting RmrPlayback player infos,
 * then switches to the albums tab and opens an album.
 */
package com.ralvenix.fwl.screens.rmr.localmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quamevio.sdk.models.RMRPlayerInfo;
import com.ralvenix.fwl.MusicServerTest;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.rmr.RMRMainActivity;
import com.ralvenix.fwl.signin.RmrPlayback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The local-music tabs over what MediaStore holds. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest extends MusicServerTest {

    /** The device's MediaStore: songs and albums in a database, answering MixDao's queries. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A null path creates an in-memory database that exists only as long as this provider
         * instance.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Column names follow MediaStore's names so the app's queries run unchanged. Only _id
            // is typed, which SQLite allows.
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title, artist, artist_id, album_id, duration, _data, mime_type, _display_name, is_music, is_podcast)");
            db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album, album_art, artist, numsongs)");
            return true;
        }

        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order pass straight to SQLite, so any column the app asks
            // for must exist in the tables above.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(@NonNull Uri uri, ContentValues values) {
            // The new row id is appended to the URI. A failed insert returns -1, which would give
            // a URI ending in -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getLastPathSegment(), null, values)));
        }

        @Override
        public String getType(@NonNull Uri uri) {
            // Type, delete and update are not used by the code under test; they return null or 0
            // rows.
            return null;
        }

        @Override
        public int delete(@NonNull Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each song lasts 180000 ms (3 min). The same duration goes into its ShadowMediaPlayer media
     * info, so the player reports that as the maximum length.
     */
    private void addSong(long id, String title, String artist, long albumId, int isMusic) {
        ContentValues song = new ContentValues();
        song.put("_id", id);
        song.put("title", title);
        song.put("artist", artist);
        song.put("album_id", albumId);
        song.put("duration", 180000);
        song.put("_data", "/sdcard/Music/" + title + ".mp3");
        song.put("is_music", isMusic);
        song.put("is_podcast", 0);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        // The data source path must equal the _data column, or the shadow player finds no media
        // info for the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + title + ".mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @Test
    public void songsAndAlbumsListWhatMediaStoreHoldsAndASongPlays() throws Exception {
        // The provider must be registered before any insert, because the inserts go through the
        // content resolver to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addSong(1, "Run Free", "Ana", 10, 1);
        addSong(2, "Uphill", "Ben", 11, 1);
        // This row has is_music 0 and is left out of the songs list, which shows 2 of the 3 rows.
        addSong(3, "Ringtone", "Phone", 11, 0);
        ContentValues album = new ContentValues();
        // Album 11 holds "Uphill" (a music row) and "Ringtone" (not music), so the opened album
        // lists "Uphill" first.
        album.put("_id", 11);
        album.put("album", "Hills");
        app.getContentResolver().insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, album);

        RMRMainActivity activity = Robolectric.buildActivity(RMRMainActivity.class).setup().get();
        activity.openTab("SelectForWorkout");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView songs = activity.findViewById(R.id.tracksList);
        assertEquals(2, songs.getAdapter().getCount());
        assertEquals("Run Free – Ana", songs.getAdapter().getItem(0));

        List<RMRPlayerInfo> infos = new ArrayList<>();
        // The listener collects each player info update; the last one collected is the current
        // state.
        RmrPlayback.PlayerInfoListener listener = infos::add;
        RmrPlayback.getInstance().addListener(listener);
        // Item 1 is "Uphill". A local song reports mix id -1, and after runFor(3) its position
        // must be at least 2.
        shadowOf(songs).performItemClick(1);
        runFor(3);
        RMRPlayerInfo info = infos.get(infos.size() - 1);
        assertEquals(-1, info.getMixId());
        assertEquals(1, info.getPlayerState());
        assertEquals(180000, info.getMaxLength());
        assertTrue(info.getCurrentPosition() >= 2);
        // The listener is removed so it stops collecting once the test's checks are done.
        RmrPlayback.getInstance().removeListener(listener);

        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView albums = activity.findViewById(R.id.tracksList);
        assertEquals("Hills", albums.getAdapter().getItem(0));
        // Opening the album changes the fragment container's contents, so the title and list are
        // read fresh from the new views.
        shadowOf(albums).performItemClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = activity.findViewById(R.id.fragment_container);
        assertEquals("Hills", ((TextView) tab.findViewById(R.id.titleLabel)).getText().toString());
        assertEquals("Uphill – Ben", ((ListView) activity.findViewById(R.id.tracksList)).getAdapter().getItem(0));
    }
}
