/*
 * Static shortcuts through the FitnessApplication instance, for reading a string resource by id
 * and for getting the app's default SharedPreferences from PreferenceManager.
 */
package com.ralvenix.fwl.utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ralvenix.fwl.FitnessApplication;

public abstract class ResourceHelper {

    protected static String getResourceString(int resourceId) {
        return FitnessApplication.getInstance().getString(resourceId);
    }

    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(FitnessApplication.getInstance());
    }
}
