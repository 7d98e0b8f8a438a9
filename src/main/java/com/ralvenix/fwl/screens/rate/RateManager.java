package com.ralvenix.fwl.screens.rate;

import android.content.SharedPreferences;

import com.ralvenix.fwl.FitnessApplication;

/**
 * Counts the events that lead to the rate prompt and keeps the source of a pending prompt for the
 * next screen that shows it. Written minimal by the workout; the home screen owns the prompt.
 */
public final class RateManager {
    public static final String SOURCE_WORKOUT = "workout";
    public static final String TRAINING_SCREEN_EVENT = "training_screen";
    private static final RateManager instance = new RateManager();

    public static RateManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return FitnessApplication.getInstance().getSharedPreferences("rate", 0);
    }

    public void trackEvent(String event) {
        prefs().edit().putInt(event, prefs().getInt(event, 0) + 1).apply();
    }

    public void showIfNeeded(String source) {
        if (!prefs().getBoolean("rated", false)) {
            prefs().edit().putString("pending", source).apply();
        }
    }

    public void markRated() {
        prefs().edit().putBoolean("rated", true).apply();
    }
}
