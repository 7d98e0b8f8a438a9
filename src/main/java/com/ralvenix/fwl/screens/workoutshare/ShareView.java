package com.ralvenix.fwl.screens.workoutshare;

import android.app.Activity;

/**
 * The share screen as SharePresenter drives it: the summary and account to show, and the state of
 * a share under way.
 */
public interface ShareView {
    void showInfo(ShareInfoState info);

    void onSharingStarted();

    void onSharingCompleted();

    void onSharingFailed();

    Activity provideActivity();
}
