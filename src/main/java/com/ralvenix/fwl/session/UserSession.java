package com.ralvenix.fwl.session;

import android.net.Uri;

import com.ralvenix.fwl.AuthConstants;
import com.ralvenix.fwl.LoginManager;
import com.ralvenix.fwl.signin.GoogleSignInManager;

/**
 * The signed-in account: the Google account the user signed in with, else the email login of the
 * app's own account (LoginManager); none when neither is stored.
 */
public final class UserSession {
    public static boolean isLoggedIn() {
        return getName() != null;
    }

    public static AuthConstants.SocialNetwork getProvider() {
        return AuthConstants.INSTANCE.getValue() != null ? AuthConstants.SocialNetwork.GOOGLE : AuthConstants.SocialNetwork.RRA;
    }

    public static String getName() {
        String google = AuthConstants.INSTANCE.getValue();
        return google != null ? google : LoginManager.getInstance().getUserName();
    }

    public static Uri getPhotoUri() {
        return GoogleSignInManager.getInstance().getPhotoUri();
    }
}
