package com.ralvenix.fwl.screens.profile;

import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.MvpPresenter;

/**
 * What the profile screen asks of its presenter: one call per menu row, and the screen's lifecycle.
 */
interface ProfileActions extends MvpPresenter<ProfileView> {
    void onFitnessLevelClicked();
    void onPersonalDetailsClicked();
    void onGoalClicked();
    void onTroubleZoneClicked();
    void onTrainingDaysClicked();
    void onLimitationsClicked();
    void onRestartPlanClicked();
    void onUpgradeClicked();
    void onLoginRequired();
    void onReloadProfile();
    void reloadState();
    void onPause();
    void attachDialog(BaseDialogFragment dialogFragment);
    void clearDisposables();
}
