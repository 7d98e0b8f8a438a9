package com.ralvenix.fwl.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralvenix.fwl.screens.ads.AdsActivity;
import com.ralvenix.fwl.screens.home.TrainingSession;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.upgrade.UpgradeActivity;
import com.ralvenix.fwl.utils.TrainingStarter;

/**
 * What screens, presenters and dialogs route through: dialogs, other screens, and the result of
 * this one. BaseActivity implements it; DefaultScreenNavigator stands in where no activity hosts
 * the caller.
 */
public interface ScreenNavigator {

    void showDialog(BaseDialogFragment<?> dialog);

    void showDialogWithTag(BaseDialogFragment<?> dialog, String tag);

    boolean isDialogShowing();

    /**
     * The instance of the class that a dialog stored to get its listener back after it was
     * recreated, or null.
     */
    DialogListener getListenerRestorer(Class<? extends DialogListener> restorerClass);

    /**
     * Opens the screen with the extras, finishing this one when finishCurrent is set.
     */
    void startActivity(Class<?> activityClass, Bundle extras, boolean finishCurrent);

    void startActivityForResult(Class<?> activityClass, Bundle extras, int requestCode);

    /**
     * Opens what handles the action on the uri.
     */
    void openUri(String action, Uri uri);

    void setResultAndFinish(int resultCode, Intent data);

    /**
     * Hands this screen a result as if the screen opened with requestCode had returned it.
     */
    default void deliverResult(int requestCode, int resultCode, int flags, Intent data) {
    }

    void finish();

    /**
     * Opens the upgrade screen; source names what led there, for analytics.
     */
    default void showUpgrade(String source) {
        startActivity(UpgradeActivity.class, UpgradeActivity.createArgs(source), false);
    }

    default void showPaywall(String source) {
        showUpgrade(source);
    }

    /**
     * Opens the full-screen ad of the placement after delay ms; requestCode gets its result.
     */
    default void openAdPlacement(String placement, int requestCode, long delay) {
        startActivityForResult(AdsActivity.class, AdsActivity.createArgs(placement, delay), requestCode);
    }

    /**
     * Opens the upgrade screen for what the tag names (HomePresenter's "StartWorkout").
     */
    default void openScreenWithTag(String tag) {
        showUpgrade(tag);
    }

    /**
     * Starts the training at position of the plan day (a logged day's calendar index, else a
     * queued day's sequence index), through the download dialog when its files are missing.
     */
    default void startTrainingAt(int trainingId, int sequenceIndex, int position, TrainingStarter.TrainingStarterCallback callback) {
        TrainingStarter.startTraining(new TrainingSession(trainingId, sequenceIndex, position), this, callback);
    }

    /**
     * Shows the tab of that name where this screen has tabs (the music screen's "SelectForWorkout").
     */
    default void openTab(String tab) {
    }

    /**
     * Opens home, closing this screen.
     */
    default void navigateToHome() {
        startActivity(MainActivity.class, null, true);
    }

    /**
     * Opens Google's sign-in where this screen signs in (the login screen).
     */
    default void openGoogleSignIn() {
    }

    /**
     * Opens Facebook's login where this screen signs in (the login screen).
     */
    default void openFacebookLogin() {
    }
}
