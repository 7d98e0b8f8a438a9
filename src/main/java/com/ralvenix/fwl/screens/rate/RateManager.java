package com.ralvenix.fwl.screens.rate;

import android.content.SharedPreferences;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.home.RTADialogFragment;
import com.ralvenix.fwl.utils.DialogFactory;

/**
 * Counts the events that lead to the rate prompt and keeps the source of a pending prompt for the
 * next screen that shows it. Written minimal by the workout; the home screen owns the prompt.
 */
public final class RateManager {
    public static final String SOURCE_WORKOUT = "workout";
    public static final String TRAINING_SCREEN_EVENT = "training_screen";
    public static final String EVENT_WEIGHT_SAVED = "weight_saved";
    public static final String EVENT_HISTORY_OPENED = "history_opened";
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

    /**
     * Whether a prompt is pending and the app is not rated yet.
     */
    public boolean isRateDialogNeeded() {
        return !prefs().getBoolean("rated", false) && prefs().contains("pending");
    }

    /**
     * The pending prompt was shown from the screen named by source.
     */
    public void showRate(String source) {
        prefs().edit().remove("pending").putString("shownFrom", source).apply();
    }

    /**
     * The older screens' prompt (also called RatePromptManager.showRatePrompt): when one is due, asks
     * whether the user likes the app; a yes offers the store.
     */
    public void showRatePrompt(ScreenNavigator router, String source) {
        if (isRateDialogNeeded()) {
            showRate(source);
            BaseDialogFragment dialog = RTADialogFragment.Companion.create();
            DialogFactory.DialogActionHandler.INSTANCE.onDialogShown(dialog);
            router.showDialog(dialog);
        }
    }
}
