package com.ralvenix.fwl.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ralvenix.fwl.screens.settings.SettingsStorage;

/**
 * The link to Google Fit: it needs a Google account signed in, and the user's consent, kept in the
 * settings. The body profile it would read (height in metres, weight in kg) needs Google Fit's
 * client, which is not served, so none is ever read and the survey keeps its own values.
 */
public final class GoogleFitHelper {

    private GoogleFitHelper() {
    }

    public static boolean hasPermissions(Activity activity) {
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public static void enable() {
        SettingsStorage.getInstance().setGoogleFitEnabled(true);
    }

    public static boolean isEnabled(Context context) {
        return SettingsStorage.getInstance().isGoogleFitEnabled();
    }

    /**
     * Opens Google sign-in; its result comes back to the activity under requestCode.
     */
    public static void requestSignIn(Activity activity, int requestCode) {
        activity.startActivityForResult(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), requestCode);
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
