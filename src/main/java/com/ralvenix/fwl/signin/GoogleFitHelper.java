package com.ralvenix.fwl.signin;

import android.app.Activity;
import android.content.Context;

import com.ralvenix.fwl.screens.settings.SettingsStorage;

/**
 * The Google Fit connection of the survey's switch, and the body profile (height in metres, weight
 * in kg) it reads. Google Fit's client is not served and Google services don't run here, so no
 * profile is ever read and the survey keeps its own values.
 */
public final class GoogleFitHelper {
    public static boolean isEnabled(Context context) {
        return SettingsStorage.getInstance().isGoogleFitEnabled();
    }

    public static void readProfile(Activity activity, ProfileListener listener) {
    }

    public interface ProfileListener {
        void onProfileRead(UserProfile profile);
    }

    public interface UserProfile {
        float getHeight();

        float getWeight();
    }
}
