/*
 * Reads and changes music "mixes" from three sources and hands them back as lists or through
 * callbacks. Favorites, recommendations and mix fetches go through RockerManager and report
 * results asynchronously. Mix searches and filters build SQL selection text, quoting user text
 * with escapeSql, and run it through MixQuery against the "mixes" and "tracks" tables. The
 * device's own albums, artists, genres, playlists and tracks come from MediaStore cursors and are
 * copied column by position into Local* objects. searchByTitleOrArtist, searchByGenre and
 * filterMixes all overwrite one shared list, and getMixes returns whatever the last of them
 * stored.
 */
package com.ralvenix.fwl.dal.rmr;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvenix.fwl.utils.RemoteLogger;
import com.quamevio.sdk.MixQuery;
import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.db.RockDatabase;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.User;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MixDao {

    /**
     * Holds the result of the last search or filter. getMixes hands out this same list object, so
     * a later search replaces what earlier callers see through getMixes.
     */
    @Deprecated
    private ArrayList<Mix> mixes;

    // Singleton
    private static final MixDao instance = new MixDao();

    /**
     * Starts with an empty list so getMixes returns an empty list, not null, before any search has
     * run.
     */
    public MixDao() {
        mixes = new ArrayList<>();
    }

    public static MixDao getInstance() {
        return instance;
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil, which stays one literal inside '...'. A null input
        // returns null, and string concatenation then writes the text null into the pattern.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Get mix by its id
     */
    public Mix getMix(Context context, int id) {
        // Looks up one mix in the local mix store by its numeric id.
        return QuameVioDb.getInstance().getMix(context, id);
    }

    public ArrayList<Mix> getMixesById(Context context, List<Integer> idList) {
        return QuameVioDb.getInstance().getMixesIn(context, idList);
    }

    public void rateMix(int mixId, final RockerCallback<ResponseBody> callback) {
        RockerManager rockerManager = RockerManager.getInstance();
        rockerManager.removeFromFavorites(rockerManager.getActiveUser().getUserId(), mixId, callback);
    }

    public void addToFavorites(final int mixId) {
        RockerManager rockerManager = RockerManager.getInstance();
        // No request is sent without an active user.
        User userId = rockerManager.getActiveUser();
        if (userId != null) {
            rockerManager.addToFavorites(userId.getUserId(), mixId, new RockerCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    Log.i("RMRDAO", "Mix added to favorites.");
                }

                @Override
                public void onError(Throwable throwable) {
                    RemoteLogger.logThrowable(throwable);
                }
            });
        } else {
            // The exception is only built and logged remotely with the mix id, never thrown, so
            // the caller gets no signal that nothing happened.
            RemoteLogger.logThrowable(new NullPointerException("addToFavorites called while activeUser is null, mixId=" + String.valueOf(mixId)));
        }
    }

    /**
     * Search mixes by title, or by the artist or title of their tracks
     * @param query Text to look for in <i>mix_title</i>, <i>trackartist</i> and <i>track_title</i>
     * @return Mixes having input text in title or in one of their tracks
     */
    @Deprecated
    public ArrayList<Mix> searchByTitleOrArtist(Context context, String query) {
        // For query rock this gives mix_title LIKE '%rock%' COLLATE NOCASE, a case-insensitive
        // substring match on the mix title.
        String mixQuery = "mix_title LIKE '%" + escapeSql(query) + "%' COLLATE NOCASE";
        MixQuery fromColumns = new MixQuery.Builder(context, "mixes")
                .withSelection(mixQuery)
                .build();
        // Replaces the shared list. Track matches are then appended to this same object.
        mixes = fromColumns.query();

        // A second search over tracks, matching the text in either the artist or the track title.
        String tracksQuery = "trackartist LIKE '%" + escapeSql(query) + "%' COLLATE NOCASE"
                + " OR " + "track_title LIKE '%" + escapeSql(query) + "%' COLLATE NOCASE";
        MixQuery fromTracks = new MixQuery.Builder(context, "tracks")
                .withSelection(tracksQuery)
                .build();
        ArrayList<MixTrack> tracks = fromTracks.query();

        // Several matching tracks can belong to one mix. The set keeps each mix id once, so each
        // mix is fetched once, in no defined order.
        Set<Integer> mixIdSet = new HashSet<>();
        for (MixTrack track : tracks)
            mixIdSet.add(track.getMixId());
        ArrayList<Integer> mixIds = new ArrayList<>();
        mixIds.addAll(mixIdSet);

        ArrayList<Mix> mixes2 = getMixesById(context, mixIds);
        // These mixes are not checked against the title matches, so a mix found both by title and
        // by a track is listed twice.
        mixes.addAll(mixes2);

        return mixes;
    }

    @Deprecated
    public ArrayList<Mix> searchByGenre(Context context, String query) {
        // Substring match on the genre text of each mix. Its result replaces the shared list just
        // as the title search does.
        MixQuery mixQuery = new MixQuery.Builder(context, "mixes")
                .withSelection("mix_genres" + " LIKE " + "'%" + escapeSql(query) + "%'")
                .build();
        mixes = mixQuery.query();

        return mixes;
    }

    /**
     * Each constant carries a ready ORDER BY clause, sorting highest value first. filterMixes
     * passes it to withOrderBy.
     */
    public enum MixSortOrder {
        ID("mix_id" + " DESC"),
        DOWNLOADS("mix_downloads" + " DESC"),
        RATING("mix_rating" + " DESC");

        private final String sortClause;

        MixSortOrder(String sortClause) {
            this.sortClause = sortClause;
        }
    }

    /**
     * Joins optional conditions with AND. For explicit=false, genres [House, Techno], length
     * (3600, 7200) and no bpm, the selection is explicitlyrics=0 AND (mix_genres LIKE '%House%' OR
     * mix_genres LIKE '%Techno%') AND mix_length BETWEEN 3600 AND 7200.
     */
    public ArrayList<Mix> filterMixes(Context context, List<String> genres, boolean explicit, Pair<Integer, Integer> lengthInterval, MixSortOrder order, Pair<Integer, Integer> bpmCondition) {
        StringBuilder selectionBuilder = new StringBuilder();

        // When explicit is true, explicit mixes are not filtered out, so no explicit condition is
        // added.
        if (!explicit) {
            selectionBuilder.append("explicitlyrics")
                    .append("=0");
        } else {
            // Always-true condition so the following clauses can start with AND
            selectionBuilder.append(" 1");
        }

        // A null or empty genre list adds no genre condition at all. Otherwise a mix matches if
        // any one genre occurs in its genre text.
        if (genres != null && genres.size() > 0) {
            selectionBuilder.append(" AND (");
            selectionBuilder.append("mix_genres")
                    .append(" LIKE '%").append(escapeSql(genres.get(0))).append("%'");
            // Starts at 1 because the first genre was written above without a leading OR.
            for (int i = 1; i < genres.size(); i++) {
                selectionBuilder.append(" OR ")
                        .append("mix_genres")
                        .append(" LIKE '%").append(escapeSql(genres.get(i))).append("%'");
            }
            selectionBuilder.append(") ");
        }

        // BETWEEN includes both ends. first must be the lower bound, or no row can match.
        if (lengthInterval != null) {
            selectionBuilder.append(" AND ").append("mix_length")
                    .append(" BETWEEN ").append(lengthInterval.first)
                    .append(" AND ").append(lengthInterval.second);
        }

        if (bpmCondition != null) {
            // CAST compares the bpm as an integer whatever type is stored, so any fractional part
            // is dropped before the range test.
            selectionBuilder.append(" AND CAST(").append("mix_bpm")
                    .append(" AS INTEGER) BETWEEN ").append(bpmCondition.first)
                    .append(" AND ").append(bpmCondition.second);
        }

        MixQuery.Builder queryBuilder = new MixQuery.Builder(context, "mixes");
        queryBuilder.withSelection(selectionBuilder.toString());
        // With a null order no ORDER BY is set, and row order is left to MixQuery.
        if (order != null)
            queryBuilder.withOrderBy(order.sortClause);
        MixQuery query = queryBuilder.build();
        // Replaces the shared list returned by getMixes.
        mixes = query.query();
        return mixes;
    }

    /**
     * Each mix_genres value is a comma-separated list. DISTINCT only removes identical whole
     * strings, so the set removes repeats across rows. For rows House,Techno and Techno,Trance the
     * result is House, Techno, Trance in no set order. Spaces are not trimmed, so " Techno" and
     * "Techno" stay separate entries.
     */
    public List<String> getGenres(Context context) {
        Set<String> genres = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = RockDatabase.getInstance(context).queryReadable("mixes",
                    new String[] { "DISTINCT " + "mix_genres" },
                    null, null, null);
            // moveToFirst is false on an empty result, which leaves the set empty and returns an
            // empty list.
            if (cursor != null && cursor.moveToFirst())
                do {
                    int columnIndex = cursor.getColumnIndexOrThrow("mix_genres");
                    String value = cursor.getString(columnIndex);
                    genres.addAll(Arrays.asList(TextUtils.split(value, ",")));
                } while (cursor.moveToNext());
        } finally {
            // The cursor is closed even if getColumnIndexOrThrow throws.
            if (cursor != null) cursor.close();
        }

        return new ArrayList<>(genres);
    }

    public ArrayList<Mix> getMixes() {
        // Returns the live shared list, not a copy.
        return mixes;
    }

    public List<Mix> getUserMixes() {
        return RockerManager.getInstance().getFavorites();
    }


    /**
     * A null limit falls back to 25. The limit is appended to the ORDER BY text, so the final SQL
     * ends in mix_downloads DESC LIMIT 25.
     */
    public List<Mix> getPopularMixes(Context context, Integer limit) {
        if (limit == null)
            limit = 25;
        MixQuery mixQuery = new MixQuery.Builder(context, "mixes")
                .withOrderBy("mix_downloads"
                        + " DESC LIMIT "
                        + String.valueOf(limit))
                .build();
        return mixQuery.query();
    }

    /**
     * Works in two asynchronous steps: it first fetches recommended mix ids for the active user,
     * then turns them into full mixes with fetchMixes. An error in the first step goes straight to
     * callback and skips the second step.
     */
    public void getRecommendedMixes(Integer limit, final RockerCallback<List<Mix>> callback) {
        RockerManager manager = RockerManager.getInstance();
        int userId = manager.getActiveUser().getUserId();
        manager.fetchRecommendations(userId, limit, new RockerCallback<int[]>() {
            @Override
            public void onSuccess(int[] mixIds) {
                MixDao.this.fetchMixes(mixIds, callback);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public void fetchMixes(int[] idList, final RockerCallback<List<Mix>> callback) {
        // The caller's callback is passed on unchanged, so both success and failure of this fetch
        // reach it directly.
        RockerManager.getInstance().fetchMixes(idList, callback);
    }


    /**
     * The getter indices follow the order of the columns array, so adding or reordering a column
     * means updating them. On an empty cursor moveToFirst fails, isAfterLast is true and the loop
     * body never runs.
     */
    public List<LocalAlbum> getLocalAlbums(Context context) {
        List<LocalAlbum> albums = new ArrayList<>();
        String[] columns = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalAlbum album = new LocalAlbum();
                album.setId(cursor.getLong(0));
                album.setName(cursor.getString(1));
                album.setAlbumArt(cursor.getString(2));
                album.setArtist(cursor.getString(3));
                album.setNumSongs(cursor.getInt(4));
                albums.add(album);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return albums;
    }
    /**
     * Copies each device artist's id and name, following the same cursor pattern as
     * getLocalAlbums.
     */
    public List<LocalArtist> getLocalArtists(Context context) {
        List<LocalArtist> artists = new ArrayList<>();
        String[] columns = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalArtist artist = new LocalArtist();
                artist.setId(cursor.getLong(0));
                artist.setName(cursor.getString(1));
                artists.add(artist);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return artists;
    }

    /**
     * Copies each device genre's id and name. The id can be passed to getGenreTracks.
     */
    public List<LocalGenre> getLocalGenres(Context context) {
        List<LocalGenre> genres = new ArrayList<>();
        String[] columns = {
                MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalGenre genre = new LocalGenre();
                genre.setId(cursor.getLong(0));
                genre.setName(cursor.getString(1));
                genres.add(genre);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return genres;
    }

    /**
     * Copies each device playlist's id, file path and name. The id can be passed to
     * getPlaylistTracks.
     */
    public List<LocalPlaylist> getLocalPlaylists(Context context) {
        List<LocalPlaylist> playlists = new ArrayList<>();
        String[] columns = {
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.DATA,
                MediaStore.Audio.Playlists.NAME
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalPlaylist playlist = new LocalPlaylist();
                playlist.setId(cursor.getLong(0));
                playlist.setPath(cursor.getString(1));
                playlist.setName(cursor.getString(2));
                playlists.add(playlist);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    /**
     * Shared by all four track getters. The caller picks the uri and the optional selection, and
     * positions 0 to 6 in the getters match the columns array.
     */
    private List<LocalTrack> queryTracks(Context context, Uri uri, String selection) {
        List<LocalTrack> tracks = new ArrayList<>();
        String[] columns = {
                MediaStore.Audio.Media._ID, // 0
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DISPLAY_NAME // 6
        };
        Cursor cursor = context.getContentResolver().query(
                uri, columns, selection, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocalTrack track = new LocalTrack();
                track.setId(cursor.getLong(0));
                track.setArtist(cursor.getString(1));
                track.setDuration(cursor.getLong(2));
                track.setTitle(cursor.getString(3));
                track.setPath(cursor.getString(4));
                track.setMimeType(cursor.getString(5));
                track.setDisplayName(cursor.getString(6));
                tracks.add(track);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return tracks;
    }

    public List<LocalTrack> getLocalTracks(Context context, Long albumId, Long artistId) {
        // Keeps rows flagged as music or as podcast. With albumId 5 the selection becomes
        // (is_music !=0 OR is_podcast !=0) AND album_id = 5, and artistId adds another AND in the
        // same way.
        String selection = "(" +
                MediaStore.Audio.Media.IS_MUSIC + " !=0 OR " +
                MediaStore.Audio.Media.IS_PODCAST + " !=0) ";
        if (albumId != null) {
            selection += " AND " +
                MediaStore.Audio.Media.ALBUM_ID + " = " + albumId;
        }
        if (artistId != null) {
            selection += " AND " +
                    MediaStore.Audio.Media.ARTIST_ID + " = " + artistId;
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return queryTracks(context, uri, selection);
    }

    public List<LocalTrack> getLocalTracksByIds(Context context, List<Long> ids) {
        // For ids [3, 7] the selection is _id IN(3,7).
        String selection = MediaStore.Audio.Media._ID + " IN(" + TextUtils.join(",", ids) + ")";
        return queryTracks(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection);
    }

    public List<LocalTrack> getPlaylistTracks(Context context, long playlistId) {
        // Queries the member table of the given playlist with no selection, so every member track
        // is returned.
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        return queryTracks(context, uri, null);
    }

    public List<LocalTrack> getGenreTracks(Context context, long genreId) {
        // Works the same way for the members of one genre.
        Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        return queryTracks(context, uri, null);
    }

}
