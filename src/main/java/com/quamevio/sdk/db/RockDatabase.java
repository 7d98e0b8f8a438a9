/*
 * Gives the app one shared DatabaseHelper, opened on the file quamevio.db at schema version 5. Its
 * delete, insert, query and update calls each fetch the helper's database and pass their arguments
 * straight through.
 */
package com.quamevio.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class RockDatabase extends DatabaseHelper {
    private static RockDatabase instance;

    private RockDatabase(Context context) {
        super(context, "quamevio.db", null, 5);
    }

    /**
     * Synchronized so two threads cannot both see a null instance and build two helpers. Only the
     * application context reaches the helper, so the long-lived instance holds no Activity passed
     * in by a caller.
     */
    public static synchronized RockDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new RockDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(tableName, whereClause, whereArgs);
    }

    public long insert(String tableName, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(tableName, nullColumnHack, values);
    }

    public Cursor queryReadable(String tableName, String[] columns, String where, String[] whereArgs, String orderBy) {
        // groupBy and having are always null here; use query to pass them. The caller must
        // close the returned Cursor.
        return getReadableDatabase().query(tableName, columns, where, whereArgs, null, null, orderBy);
    }

    /**
     * Unlike queryReadable, this opens the writable database and accepts groupBy and having.
     */
    public Cursor query(String tableName, String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
        return getWritableDatabase().query(tableName, columns, where, whereArgs, groupBy, having, orderBy);
    }

    public int update(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(tableName, contentValues, whereClause, whereArgs);
    }
}
