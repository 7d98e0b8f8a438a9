/*
 * Wires up the share screen at construction. It fetches WorkoutShareViewModel from the provider,
 * hands it the workout info, observes its result into ShareView.showInfo and starts the load with
 * share(). The two share actions build the same plain-text send intent and differ only in the
 * target package. The view is told when sharing starts, then when it completes or fails.
 */
package com.ralvenix.fwl.screens.workoutshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.utils.PlatformHelper;

/**
 * Loads the share screen's summary and account through WorkoutShareViewModel, and hands a share
 * of the user's text with the summary to the network's app, or to the chooser when that app is
 * not installed.
 */
public class SharePresenter implements SharePresenterContract {
    private final ShareView view;

    public SharePresenter(WorkoutShareInfo info, ShareView view, ScreenNavigator router, Lifecycle lifecycle, ViewModelProvider provider) {
        this.view = view;
        WorkoutShareViewModel viewModel = provider.get(WorkoutShareViewModel.class);
        viewModel.setInfo(info);
        viewModel.getResult().observe(() -> lifecycle, view::showInfo);
        viewModel.share();
    }

    @Override
    public void shareToFacebook(WorkoutShareSummaryView summary, String text) {
        share("com.facebook.katana", summary, text);
    }

    @Override
    public void shareToTwitter(WorkoutShareSummaryView summary, String text) {
        share("com.twitter.android", summary, text);
    }

    private void share(String packageName, WorkoutShareSummaryView summary, String text) {
        Activity activity = view.provideActivity();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, (text.isEmpty() ? "" : text + "\n") + summary.getContentDescription());
        view.onSharingStarted();
        try {
            // If the package is installed, the intent goes straight to that app; otherwise the
            // system chooser offers the apps that accept plain text.
            activity.startActivity(PlatformHelper.getInstance().isPackageInstalled(packageName)
                    ? intent.setPackage(packageName) : Intent.createChooser(intent, null));
            view.onSharingCompleted();
        } catch (ActivityNotFoundException e) {
            view.onSharingFailed();
        }
    }
}
