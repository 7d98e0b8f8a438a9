package com.ralvenix.fwl.exercise;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads tips for one language from a bundled SQLite asset. loadTips joins the language table with
 * the structure table and maps each row to a Tip, in parent order and then in "order" order.
 */
public class TipsDatabase extends SQLiteAssetHelper {

    private final String tableName;

    public TipsDatabase(Context context) {
        this(context, "en");
    }

    public TipsDatabase(Context context, String language) {
        // Opens the asset database at version 3; setForcedUpgrade(3) tells SQLiteAssetHelper to
        // replace the on-device copy with the asset when upgrading to that version.
        super(context, "tips_data.sqlite", null, 3);
        // The language code is inserted directly into the SQL as the table name, so a table with
        // that name must exist in the asset.
        tableName = language;

        setForcedUpgrade(3);
    }

    public List<Tip> loadTips() throws URISyntaxException {
        // The LEFT JOIN keeps tips that have no structure row, and "order" is quoted because it is
        // an SQL keyword.
        String query = String.format(Locale.ENGLISH,
                "SELECT id, title, descr, image, title_key, descr_key, parent" +
                    " FROM %s AS tips" +
                    " LEFT JOIN structure" +
                    " ON tips.id == structure.text_id" +
                    " ORDER BY parent ASC, \"order\" ASC",
                tableName);
        Cursor c = getReadableDatabase().rawQuery(query, null);

        final List<Tip> tips = new ArrayList<>();

        try {
            // On an empty result the cursor is already after the last row, so the loop does not
            // run and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {

                Tip tip = new Tip();

                tip.setId(c.getInt(0));
                tip.setTitle(c.getString(1));

                String value = c.getString(2);
                // The prefix is 14 characters long, so substring(14) leaves only the URI text; a
                // malformed URI throws URISyntaxException.
                if (value.startsWith("external-link:")) {
                    String uriString = value.substring(14);
                    tip.setLink(new URI(uriString));
                } else {
                    tip.setDescr(value);
                }

                value = c.getString(3);
                // An empty image column is stored as null rather than as an empty string.
                if (TextUtils.isEmpty(value)) {
                    value = null;
                }
                tip.setImage(value);
                tip.setTitleKey(c.getString(4));
                tip.setDescrKey(c.getString(5));
                tip.setParent(c.getInt(6));

                tips.add(tip);
                c.moveToNext();
            }
        } finally {
            // Runs even when URI parsing throws midway, so the cursor is always closed.
            c.close();
        }

        return tips;
    }
}
