/*
 * Creates and upgrades the SDK's SQLite cache, with one list of table definitions driving both the
 * creation and the dropping of every table. When the version passed to the constructor is higher
 * than the stored one, SQLiteOpenHelper calls onUpgrade. onUpgrade drops all tables and recreates
 * them, so cached rows are lost.
 */
package com.quamevio.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's cache tables. Rows keyed by a mix, user, dj or download id are replaced when inserted
 * again, so re-caching a mix or re-activating a user updates the row in place.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each entry is the table name, a space, then its column list. onCreate prepends CREATE TABLE,
     * and onUpgrade takes the name as the text before the first space. mix_tags and tracks replace
     * rows on their unique pairs. mix_downloads is keyed by mix_id, so a mix holds one download
     * row. mix_logs rows start with posted 0.
     */
    private static final String[] TABLES = {
            "users (user_id INTEGER PRIMARY KEY ON CONFLICT REPLACE, username TEXT, subscription_level INTEGER,"
                    + " subscription_downloads TEXT, is_logged_in INTEGER DEFAULT 0)",
            "mixes (mix_id INTEGER PRIMARY KEY ON CONFLICT REPLACE, mix_title TEXT, mix_art TEXT, mix_file TEXT,"
                    + " mix_stream_file TEXT, mix_dj_id INTEGER, mix_bpm TEXT, mix_bpm_class TEXT, mix_length INTEGER,"
                    + " mix_description TEXT, explicitlyrics INTEGER, mix_rating REAL, mix_downloads INTEGER,"
                    + " number_votes INTEGER, technical_mix_length INTEGER, mix_genres TEXT)",
            "mix_tags (_id INTEGER PRIMARY KEY AUTOINCREMENT, mix_id INTEGER, tag TEXT, tag_type TEXT, weight INTEGER,"
                    + " UNIQUE (mix_id, tag, tag_type) ON CONFLICT REPLACE)",
            "tracks (mix_id INTEGER, track_number INTEGER, trackartist TEXT, track_title TEXT, track_start_time INTEGER,"
                    + " UNIQUE (mix_id, track_number) ON CONFLICT REPLACE)",
            "mix_logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, mix_id INTEGER, start_position INTEGER, skip_count INTEGER,"
                    + " play_date TEXT, play_type INTEGER, end_position INTEGER, posted INTEGER DEFAULT 0)",
            "mix_downloads (download_id INTEGER, mix_id INTEGER PRIMARY KEY ON CONFLICT REPLACE, progress INTEGER,"
                    + " remaining_time INTEGER, bytes_downloaded INTEGER, bytes_total INTEGER)",
            "djs (dj_id INTEGER PRIMARY KEY ON CONFLICT REPLACE, dj_name TEXT, dj_image TEXT, dj_bio TEXT,"
                    + " dj_twitter TEXT, dj_facebook TEXT)"};

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    /**
     * The tables only cache server data, so an older schema is dropped and built again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // For example "users (user_id ..." gives DROP TABLE IF EXISTS users.
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
        }
        // Recreates every table, empty.
        onCreate(db);
    }
}
