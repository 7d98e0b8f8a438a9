/*
 * Reads and writes a few values in the private SharedPreferences file rmr_preferences_external
 * through static helpers. Each call opens the file by name, and each setter commits through a
 * fresh editor.
 */
package com.quamevio.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class RmrPreferences {
    public static String getApiPassword(Context context) {
        return getPreferences(context).getString("api_password", "");
    }

    public static String getApiSampleId(Context context) {
        // Defaults to the String "0", not an empty string, when no value is stored.
        return getPreferences(context).getString("api_sample_id", "0");
    }

    public static String getApiUserName(Context context) {
        return getPreferences(context).getString("api_user_name", "");
    }

    public static long getLastUpdateDate(Context context) {
        // Returns -1 until setLastUpdateDate has stored a value.
        return getPreferences(context).getLong("last_update_date", -1L);
    }

    protected static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rmr_preferences_external", 0);
    }

    protected static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void setApiPassword(Context context, String password) {
        // commit blocks the calling thread until the write finishes, so this should not run where
        // blocking matters.
        getEditor(context).putString("api_password", password).commit();
    }

    public static void setApiUserName(Context context, String userName) {
        getEditor(context).putString("api_user_name", userName).commit();
    }

    public static void setLastUpdateDate(Context context, long updateDate) {
        getEditor(context).putLong("last_update_date", updateDate).commit();
    }
}
