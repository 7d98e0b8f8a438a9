/*
 * Lists what AquaBalancePresenter can call on the older water screen: new progress, a dialog host,
 * an error and an ad for a placement.
 */
package com.ralvenix.fwl.screens.water;

import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.mvp.MvpView;

/**
 * The older water screen that AquaBalancePresenter drives.
 */
public interface AquaBalanceView extends MvpView {
    /**
     * Receives each WaterState that the presenter's view model water observer emits.
     */
    void onProgressChanged(WaterState progress);

    DialogListener getDialogHost();

    void getSkipTrainingPlanFragment();

    void showError();

    void showAd(AdsPlacement placement);
}
