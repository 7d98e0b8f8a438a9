/*
 * The profile screen that the presenter drives: it shows loading and the state, toggles the
 * upgrade entry, starts sign-in and supplies a dialog listener.
 */
package com.ralvenix.fwl.screens.profile;

import com.ralvenix.fwl.screens.mvp.DialogProvider;
import com.ralvenix.fwl.screens.mvp.MvpView;
import com.ralvenix.fwl.signin.SignInLauncher;

interface ProfileView extends MvpView, DialogProvider {

    void showProfile(ProfileState state);
    void showLoading();
    void setUpgradeVisible(boolean value);
    void startSignIn(SignInLauncher launcher, String screenName);
}
