package com.ralvenix.fwl.signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ralvenix.fwl.screens.settings.SettingsStorage;

/**
 * The link to Google Fit: it needs a Google account signed in, and the user's consent, kept in the
 * settings.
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

    /**
     * Opens Google sign-in; its result comes back to the activity under requestCode.
     */
    public static void requestSignIn(Activity activity, int requestCode) {
        activity.startActivityForResult(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), requestCode);
    }
}
