package com.ralvenix.fwl.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralvenix.fwl.screens.mvp.DialogListener;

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

    void finish();

    /**
     * Shows the tab of that name where this screen has tabs (the music screen's "SelectForWorkout").
     */
    default void openTab(String tab) {
    }
}
