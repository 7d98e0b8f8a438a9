/*
 * Stores and reads users, mixes with their tags and tracks, play logs and downloads in a local
 * database reached through RockDatabase.getInstance(context). Write paths insert or update rows
 * from each model's ContentValues. Read paths query one table, walk the cursor from the first row
 * to the last, build one model object per row and close the cursor in a finally block. Whenever a
 * Mix is read, its tags and tracks are filled by two more queries keyed on its mix_id. The
 * signed-in user is the users row with is_logged_in = 1, and that row also holds the favorites as
 * a comma-joined id list.
 */
package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.quamevio.sdk.api.models.get.MixStats;
import com.quamevio.sdk.db.RockDatabase;
import com.quamevio.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds no fields; every method fetches the database again through RockDatabase.getInstance, so
 * the only shared state is the database itself.
 */
public class QuameVioDb {

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first call to
     * getInstance, and class-initialization locking makes that creation thread-safe without
     * explicit synchronization.
     */
    private static class RMRDbHolder {
        private static final QuameVioDb INSTANCE = new QuameVioDb();
    }

    public static QuameVioDb getInstance() {
        return RMRDbHolder.INSTANCE;
    }

    /**
     * Private so that the holder is the only place an instance is created.
     */
    private QuameVioDb() {
    }

    /**
     * Calls logout first, which clears is_logged_in on every existing row before the new row goes
     * in; whether the inserted row is flagged depends on the values User supplies.
     */
    public void addUser(Context context, User user) {
        logout(context);
        RockDatabase db = RockDatabase.getInstance(context);
        db.insert("users", null, user.getContentValues());

    }

    /**
     * Writes to three tables in order: the mix row, then one mix_tags row per tag, then one tracks
     * row per track in its listing.
     */
    public void addMix(Context context, Mix mix) {
        RockDatabase db = RockDatabase.getInstance(context);
        db.insert("mixes", null, mix.getContentValues());
        addMixTags(context, mix.getMixTags());
        addMixTracks(context, mix.getTrackListing());
    }

    /**
     * One insert per tag; an empty list inserts nothing.
     */
    public void addMixTags(Context context, List<MixTag> mixTags) {
        for (MixTag mixTag : mixTags) {
            ContentValues cv = mixTag.getContentValues();
            RockDatabase db = RockDatabase.getInstance(context);
            db.insert("mix_tags", null, cv);
        }
    }

    public void addMixTracks(Context context, List<MixTrack> tracks) {
        for (MixTrack track : tracks) {
            ContentValues cv = track.getContentValues();
            RockDatabase db = RockDatabase.getInstance(context);
            db.insert("tracks", null, cv);
        }
    }

    /**
     * Returns the result of RockDatabase.insert unchanged, so the caller can keep whatever
     * identifies the new log row.
     */
    public long addMixLog(Context ctx, PlayLog log) {
        RockDatabase db = RockDatabase.getInstance(ctx);
        ContentValues cv = log.getContentValues();
        return db.insert("mix_logs", null, cv);
    }

    /**
     * Projects only mix_id; the result is true as soon as one matching row exists.
     */
    public boolean containsMix(Context ctx, int mixId) {

        String selection = "mix_id=" + mixId;
        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor mixCursor = db.queryReadable("mixes", new String[]{"mix_id"}, selection, null, null);
        boolean mixExists = false;
        try {
            if ((mixCursor != null) && mixCursor.moveToFirst()) {
                mixExists = true;
            }
        } finally {
            if (mixCursor != null) {
                mixCursor.close();
            }
        }

        return mixExists;
    }

    /**
     * Two steps: collect the ids of mixes carrying any of the tag names, then load those mixes in
     * the order the ids came back.
     */
    public ArrayList<Mix> getMixesWithTags(Context ctx, List<String> tags) {
        ArrayList<Integer> mixIds = getMixIdWithTags(ctx, tags);
        return getMixesIn(ctx, mixIds);
    }

    /**
     * Same two steps as getMixesWithTags, but only tag rows whose weight meets the threshold
     * count.
     */
    public ArrayList<Mix> getMixesWithTag(Context ctx, String tag, int weight) {
        ArrayList<Integer> mixIds = getMixIdWithTag(ctx, tag, weight);
        return getMixesIn(ctx, mixIds);
    }

    /**
     * Putting DISTINCT inside the projection makes the query return each tag name once. A null or
     * empty type leaves the selection null, so tags of every type are returned.
     */
    public ArrayList<String> getAllTagNames(Context ctx, String type) {
        ArrayList<String> allTags = new ArrayList<>();
        String[] projection = new String[]{"DISTINCT tag"};
        String selection = null;
        // LIKE is used rather than =, so % and _ inside type act as wildcards and SQLite compares
        // ASCII letters without regard to case.
        if (type != null && !type.isEmpty()) {
            selection = "tag_type LIKE " + DatabaseUtils.sqlEscapeString(type);
        }

        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor tagCursor = db.queryReadable("mix_tags", projection, selection, null, "mix_id DESC");
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    String tag = tagCursor.getString(tagCursor.getColumnIndexOrThrow("tag"));
                    allTags.add(tag);
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return allTags;
    }

    /**
     * A mix carrying two of the selected tags appears twice in the result, once per matching tag
     * row; _id DESC puts the most recently inserted tag rows first.
     */
    public ArrayList<Integer> getMixIdWithTags(Context ctx, List<String> selectedTags) {
        ArrayList<Integer> mixIds = new ArrayList<>();
        String prString[] = new String[]{"mix_id"};
        StringBuilder placeholders = new StringBuilder();
        // Builds one placeholder per tag, so three tags give tag IN (?,?,?) and the strings are
        // bound as arguments instead of being spliced into the SQL.
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        String selection = "tag IN (" + placeholders + ")";
        String[] selectionArgs = selectedTags.toArray(new String[selectedTags.size()]);

        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor tagCursor = db.queryReadable("mix_tags", prString, selection, selectionArgs, "_id DESC");
        try {

            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    int id = tagCursor.getInt(tagCursor.getColumnIndexOrThrow("mix_id"));
                    mixIds.add(id);
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return mixIds;
    }

    /**
     * The tag name is quoted with sqlEscapeString, but the weight test happens in Java on each row
     * rather than in the SQL.
     */
    public ArrayList<Integer> getMixIdWithTag(Context ctx, String tagName, int weight) {
        ArrayList<Integer> mixIds = new ArrayList<>();
        String prString[] = new String[]{"mix_id", "weight"};
        String selection = "tag=" + DatabaseUtils.sqlEscapeString(tagName);

        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor tagCursor = db.queryReadable("mix_tags", prString, selection, null, "_id DESC");
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {

                    int _weight = tagCursor.getInt(tagCursor.getColumnIndexOrThrow("weight"));
                    // A row is kept when its weight is at least the threshold: with weight 3, rows
                    // weighted 3 and 5 are kept and a row weighted 2 is dropped.
                    if (_weight >= weight) {
                        int id = tagCursor.getInt(tagCursor.getColumnIndexOrThrow("mix_id"));
                        mixIds.add(id);
                    }

                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return mixIds;
    }

    /**
     * Boxes the array into a list and delegates, so both overloads return mixes in the same order.
     */
    public ArrayList<Mix> getMixesIn(Context ctx, int[] ids) {
        List<Integer> listIds = new ArrayList<>(ids.length);
        for (int id : ids) {
            listIds.add(id);
        }
        return getMixesIn(ctx, listIds);
    }

    /**
     * Results are keyed by each id's position in listIds, so the TreeMap gives them back in the
     * caller's order whatever order the rows arrive in. For listIds [7, 3, 9], mix 7 goes to key
     * 0, mix 3 to key 1 and mix 9 to key 2, giving 7, 3, 9. Ids with no row are simply absent, and
     * a duplicated id yields one mix because indexOf returns its first position. Each mix found
     * costs two further queries for its tags and tracks.
     */
    public ArrayList<Mix> getMixesIn(Context ctx, List<Integer> listIds) {
        Map<Integer, Mix> mixes = new TreeMap<>();
        String selection = "mix_id IN(" + TextUtils.join(",", listIds) + ")";
        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor mixCursor = db.queryReadable("mixes", null, selection, null, null);

        try {
            if ((mixCursor != null) && mixCursor.moveToFirst()) {
                do {
                    Mix mix = new Mix(mixCursor);
                    mix.setMixTags(getMixTags(ctx, mix.getId()));
                    mix.setTrackListing(getMixTracks(ctx, mix.getId()));
                    mixes.put(listIds.indexOf(mix.getId()), mix);
                } while (mixCursor.moveToNext());
            }
        } finally {
            if (mixCursor != null) {
                mixCursor.close();
            }
        }
        return new ArrayList<>(mixes.values());
    }

    /**
     * Returns an empty list when no user is signed in; otherwise reads every favorited mix in a
     * single IN query.
     */
    public List<Mix> getFavorites(Context ctx) {
        // keyed by position in the favorites list so the order is kept

        Map<Integer, Mix> mixes = new TreeMap<>();
        User user = getActiveUser(ctx);
        if (user == null) {
            return new ArrayList<Mix>();
        }
        // Copies the favorites set into a list so indexOf can give each mix a position; that
        // position follows the set's own iteration order.
        List<Integer> ids = new ArrayList<>(user.getFavorites());
        String selection = "mix_id IN(" + TextUtils.join(",", user.getFavorites()) + ")";
        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor mixCursor = db.queryReadable("mixes", null, selection, null, null);
        try {
            if ((mixCursor != null) && mixCursor.moveToFirst()) {
                do {
                    Mix mix = new Mix(mixCursor);
                    mix.setMixTags(getMixTags(ctx, mix.getId()));
                    mix.setTrackListing(getMixTracks(ctx, mix.getId()));
                    mixes.put(ids.indexOf(mix.getId()), mix);
                } while (mixCursor.moveToNext());
            }
        } finally {
            if (mixCursor != null) {
                mixCursor.close();
            }
        }

        // The LinkedHashSet keeps the TreeMap's position order while dropping mixes that
        // Mix.equals treats as equal. The reverse then puts the last position first: favorites in
        // order 4, 8, 2 come back as 2, 8, 4.
        Set<Mix> mixSet = new LinkedHashSet<>(mixes.values());
        List<Mix> mixList = new ArrayList<>(mixSet);
        Collections.reverse(mixList);
        return mixList;
    }

    /**
     * Clears every login flag, then looks up the id. An existing row is re-added as a User built
     * from that row; otherwise a new User holding only the id is added. Either way addUser runs
     * logout once more before inserting, and the cursor stays open until the finally block.
     */
    public void setActiveUser(Context ctx, int user_id) {
        logout(ctx);
        String selection = "user_id=" + user_id;
        RockDatabase db = RockDatabase.getInstance(ctx);


        Cursor userCursor = db.queryReadable("users", null, selection, null, null);
        User user = new User(user_id);
        try {
            if ((userCursor != null) && userCursor.moveToFirst()) {
                addUser(ctx, new User(userCursor));
            } else {

                addUser(ctx, user);
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }

    }

    /**
     * Uses query rather than queryReadable and takes the first flagged row; the result is null
     * when no row has is_logged_in = 1.
     */
    public User getActiveUser(Context ctx) {
        User activeUser = null;
        RockDatabase db = RockDatabase.getInstance(ctx);
        String selection = "is_logged_in = 1";
        Cursor cursor = db.query("users", null, selection, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                activeUser = new User(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return activeUser;
    }


    /**
     * Does nothing without a signed-in user or when the id is already a favorite.
     */
    public void addMixToFavorites(Context ctx, int id) {
        User user = getActiveUser(ctx);

        if (user == null) {
            return;
        }

        Set<Integer> favs = user.getFavorites();
        if (!favs.contains(id)) {
            // Changes the set returned by the User, then writes the whole set back as one
            // comma-joined string in the subscription_downloads column: favorites {5, 9} plus 12
            // are stored as 5,9,12 in the set's iteration order.
            favs.add(id);
            String selection = "user_id=" + user.getUserId();
            ContentValues cv = new ContentValues();
            cv.put("subscription_downloads", TextUtils.join(",", favs));
            RockDatabase db = RockDatabase.getInstance(ctx);
            db.update("users", cv, selection, null);
        }
    }

    /**
     * Mirrors addMixToFavorites: nothing is written without a user or when the id is not a
     * favorite.
     */
    public void removeMixFromFavorites(Context ctx, int id) {
        User user = getActiveUser(ctx);

        if (user == null) {
            return;
        }

        Set<Integer> favs = user.getFavorites();
        if (favs.contains(id)) {
            // Set has only remove(Object), so id is boxed and removed by value, not by position.
            favs.remove(id);
            String selection = "user_id=" + user.getUserId();
            ContentValues cv = new ContentValues();
            cv.put("subscription_downloads", TextUtils.join(",", favs));
            RockDatabase db = RockDatabase.getInstance(ctx);
            db.update("users", cv, selection, null);
        }
    }


    /**
     * Collecting into a HashSet drops tags that MixTag.equals treats as equal, and the list that
     * is returned follows hash order, not row order.
     */
    public ArrayList<MixTag> getMixTags(Context ctx, int mixId) {
        ArrayList<MixTag> list;
        Set<MixTag> mixTags = new HashSet<>();
        String selection = "mix_id = " + mixId;
        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor tagCursor = db.queryReadable("mix_tags", null, selection, null, null);
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    mixTags.add(new MixTag(tagCursor));
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }

        list = new ArrayList<>(mixTags.size());
        list.addAll(mixTags);
        return list;
    }

    /**
     * Returns one tag list per id in the array's order, at the cost of one query per id.
     */
    public List<List<MixTag>> getMixTags(Context ctx, int[] ids) {
        List<List<MixTag>> list = new ArrayList<>();
        for (int id : ids) {
            List<MixTag> mixTags = getMixTags(ctx, id);
            list.add(mixTags);
        }
        return list;
    }

    /**
     * Picks logs that are ready to post: finished (end_position above 0), not yet posted, and with
     * a positive mix_id, oldest first.
     */
    public ArrayList<PlayLog> getMixLogBatch(Context ctx) {
        ArrayList<PlayLog> logs = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(ctx);
        String selection = "end_position > 0 AND posted= 0 AND mix_id > 0";
        Cursor logCursor = db.queryReadable("mix_logs", null, selection,
                null, "_id ASC");
        try {
            if ((logCursor != null) && logCursor.moveToFirst()) {
                do {
                    logs.add(new PlayLog(logCursor));
                } while (logCursor.moveToNext());
            }
        } finally {
            if (logCursor != null) {
                logCursor.close();
            }
        }
        return logs;
    }

    /**
     * The current log is the newest unposted row whose end_position is still 0; null when there is
     * none.
     */
    public PlayLog getCurrentMixLog(Context ctx) {
        PlayLog log = null;
        RockDatabase db = RockDatabase.getInstance(ctx);
        String selection = "end_position = 0 AND posted= 0";
        Cursor logCursor = db.queryReadable("mix_logs", null, selection,
                null, "_id DESC");
        try {
            if ((logCursor != null) && logCursor.moveToFirst()) {
                log = new PlayLog(logCursor);
            }
        } finally {
            if (logCursor != null) {
                logCursor.close();
            }
        }
        return log;
    }

    /**
     * Does not delete the row; it sets posted to 1, which excludes the log from both
     * getMixLogBatch and getCurrentMixLog.
     */
    public void removeMixLog(Context context, PlayLog log) {
        String selection = "_id=" + log.getId();
        ContentValues cv = new ContentValues();
        cv.put("posted", 1);
        RockDatabase db = RockDatabase.getInstance(context);
        db.update("mix_logs", cv, selection, null);
    }


    /**
     * Overwrites every column the log supplies on the row matching its _id.
     */
    public void updateMixLog(Context ctx, PlayLog log) {
        String selection = "_id = " + log.getId();
        RockDatabase db = RockDatabase.getInstance(ctx);
        db.update("mix_logs", log.getContentValues(), selection, null);
    }

    /**
     * Returns null when no row has this mix_id; otherwise fills in the mix's tags and tracks
     * before returning it.
     */
    public Mix getMix(Context ctx, int mixId) {
        Mix mix = null;

        String selection = "mix_id = " + mixId;
        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor mixCursor = db.queryReadable("mixes", null, selection, null, null);
        try {
            if ((mixCursor != null) && mixCursor.moveToFirst()) {
                mix = new Mix(mixCursor);
                mix.setMixTags(getMixTags(ctx, mix.getId()));
                mix.setTrackListing(getMixTracks(ctx, mix.getId()));

            }
        } finally {
            if (mixCursor != null) {
                mixCursor.close();
            }
        }
        return mix;
    }

    /**
     * The selection and sortOrder strings reach the query as written, with no bound arguments, and
     * rows come back in the order sortOrder sets.
     */
    public ArrayList<Mix> queryMixes(Context context, String selection, String sortOrder) {
        ArrayList<Mix> mixes = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(context);

        Cursor mixCursor = db.queryReadable("mixes", null, selection,
                null, sortOrder);
        try {
            if ((mixCursor != null) && mixCursor.moveToFirst()) {
                do {
                    Mix mix = new Mix(mixCursor);
                    mix.setMixTags(getMixTags(context, mix.getId()));
                    mix.setTrackListing(getMixTracks(context, mix.getId()));
                    mixes.add(mix);
                } while (mixCursor.moveToNext());
            }
        } finally {
            if (mixCursor != null) {
                mixCursor.close();
            }
        }
        return mixes;
    }

    /**
     * Same raw selection and sort handling as queryMixes, applied to mix_tags, with no
     * deduplication.
     */
    public ArrayList<MixTag> queryTags(Context context, String selection, String sortOrder) {
        ArrayList<MixTag> tags = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(context);
        Cursor tagCursor = db.queryReadable("mix_tags", null, selection,
                null, sortOrder);
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    tags.add(new MixTag(tagCursor));
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return tags;
    }

    /**
     * Same pattern over the djs table, building one Dj per row.
     */
    public ArrayList<Dj> queryDj(Context context, String selection, String sortOrder) {
        ArrayList<Dj> djs = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(context);
        Cursor tagCursor = db.queryReadable("djs", null, selection, null, sortOrder);
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    djs.add(new Dj(tagCursor));
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return djs;
    }

    /**
     * Same pattern over the tracks table, building one MixTrack per row.
     */
    public ArrayList<MixTrack> queryTracks(Context context, String selection, String sortOrder) {
        ArrayList<MixTrack> tracks = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(context);
        Cursor tagCursor = db.queryReadable("tracks", null, selection, null, sortOrder);
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    tracks.add(new MixTrack(tagCursor));
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return tracks;
    }

    /**
     * Same pattern over the users table, whatever their login flag.
     */
    public ArrayList<User> queryUsers(Context context, String selection, String sortOrder) {
        ArrayList<User> users = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(context);
        Cursor tagCursor = db.queryReadable("users", null, selection, null, sortOrder);
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    users.add(new User(tagCursor));
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return users;
    }


    /**
     * Writes the stats values onto the mixes row whose mix_id equals the stats' content id.
     */
    public void updateStats(Context context, MixStats stats) {
        String selection = "mix_id = " + stats.getContent_id();
        RockDatabase db = RockDatabase.getInstance(context);
        db.update("mixes", stats.getContentValues(), selection, null);
    }

    /**
     * Returns the given ids that have no mixes row, in the input order and keeping duplicates. For
     * [1, 2, 3] with rows only for 1 and 3, the result is [2]. The array named selectionArgs here
     * serves as the projection, not as bound arguments.
     */
    public ArrayList<Integer> getMissingMixList(Context ctx, int[] mixIds) {
        ArrayList<Integer> list = new ArrayList<>();
        String[] selectionArgs = new String[]{"mix_id"};
        String selection = "mix_id IN (" + StringUtils.join(mixIds) + ")";
        RockDatabase db = RockDatabase.getInstance(ctx);

        Cursor listCursor = db.queryReadable("mixes", selectionArgs, selection,
                null, null);
        try {
            if ((listCursor != null) && listCursor.moveToFirst()) {
                do {
                    list.add(listCursor.getInt(listCursor.getColumnIndexOrThrow("mix_id")));
                } while (listCursor.moveToNext());
            }
        } finally {
            if (listCursor != null) {
                listCursor.close();
            }
        }

        ArrayList<Integer> missingMixList = new ArrayList<>();
        for (int id : mixIds) {
            // contains boxes id and scans the found list linearly, so the check costs about the
            // product of the two list sizes.
            if (!list.contains(id)) {
                missingMixList.add(id);
            }
        }

        return missingMixList;
    }

    /**
     * No sort order is given, so tracks come back in the order the database returns them.
     */
    public ArrayList<MixTrack> getMixTracks(Context ctx, int id) {
        String selection = "mix_id=" + id;
        ArrayList<MixTrack> tracks = new ArrayList<>();
        RockDatabase db = RockDatabase.getInstance(ctx);
        Cursor tagCursor = db.queryReadable("tracks", null, selection, null, null);
        try {
            if ((tagCursor != null) && tagCursor.moveToFirst()) {
                do {
                    tracks.add(new MixTrack(tagCursor));
                } while (tagCursor.moveToNext());
            }
        } finally {
            if (tagCursor != null) {
                tagCursor.close();
            }
        }
        return tracks;
    }

    /**
     * With no selection, every users row gets is_logged_in = 0; the rows themselves are kept.
     */
    public void logout(Context ctx) {
        ContentValues values = new ContentValues();
        values.put("is_logged_in", 0);
        RockDatabase db = RockDatabase.getInstance(ctx);
        db.update("users", values, null, null);
    }

    /**
     * Requires a signed-in user: getActiveUser returns null when none is flagged, and calling
     * getUserId on null throws a NullPointerException.
     */
    public void setUserProperties(Context ctx, ContentValues values) {
        int activeUserId = getActiveUser(ctx).getUserId();
        String selection = "user_id=" + activeUserId;
        RockDatabase db = RockDatabase.getInstance(ctx);
        db.update("users", values, selection, null);

    }

    /**
     * Any exception from the insert is caught and printed, so the caller receives no signal that
     * the download was not stored.
     */
    public void addDownload(Context ctx, MixDownload download) {
        try {
            RockDatabase db = RockDatabase.getInstance(ctx);
            db.insert("mix_downloads", null, download.getContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every download row for the mix, not only one.
     */
    public void removeDownload(Context context, int mix_id) {
        String selection = "mix_id=" + mix_id;
        RockDatabase db = RockDatabase.getInstance(context);
        db.delete("mix_downloads", selection, null);
    }

    /**
     * Matches on download_id, a long, while the other download methods here match on mix_id.
     */
    public void updateDownload(Context context, long dlid, ContentValues cv) {
        String selection = "download_id=" + dlid;
        RockDatabase db = RockDatabase.getInstance(context);
        db.update("mix_downloads", cv, selection, null);
    }

    /**
     * Despite the method name, looks up by mix_id and returns the first matching row, or null.
     */
    public MixDownload getDownloadById(Context context, int mix_id) {
        MixDownload md = null;
        String selection = "mix_id=" + mix_id;
        RockDatabase db = RockDatabase.getInstance(context);
        Cursor cursor = db.queryReadable("mix_downloads", null, selection, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    md = new MixDownload(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return md;
    }

    /**
     * Together with getCompletedDownloads this splits rows at 100: any row with a numeric progress
     * lands in exactly one of the two lists, while a NULL progress matches neither comparison.
     */
    public ArrayList<MixDownload> getActiveDownloads(Context context) {
        ArrayList<MixDownload> list = new ArrayList<>();
        String selection = "progress < 100";
        RockDatabase db = RockDatabase.getInstance(context);

        Cursor cursor = db.queryReadable("mix_downloads", null, selection, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        MixDownload mixDownload = new MixDownload(cursor);
                        list.add(mixDownload);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Rows at exactly 100 or above count as completed.
     */
    public ArrayList<MixDownload> getCompletedDownloads(Context context) {
        ArrayList<MixDownload> list = new ArrayList<>();
        String selection = "progress >= 100";
        RockDatabase db = RockDatabase.getInstance(context);

        Cursor cursor = db.queryReadable("mix_downloads", null, selection, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        MixDownload mixDownload = new MixDownload(cursor);
                        list.add(mixDownload);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
