/*
 * Gives subclasses a private SharedPreferences file named by deleteAll(), opened on the first
 * getPrefs call and reused on later calls.
 */
package com.ralvenix.fwl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvenix.fwl.FitnessApplication;

public abstract class SharedPrefsHolder {
    private SharedPreferences prefs;

    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = FitnessApplication.getInstance()
                    .getSharedPreferences(deleteAll(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    protected abstract String deleteAll();

}
