/*
 * Presenter side of the weight screen: tapping or editing a day, showing an ad placement, tab
 * changes and stop, on top of ad-screen and dialog callbacks.
 */
package com.ralvenix.fwl.screens.myweight;

import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.mvp.AdScreenPresenter;
import com.ralvenix.fwl.screens.mvp.DialogListener;

interface WeightPresenterContract extends AdScreenPresenter<WeightView>, DialogListener {

    void openSampleEditor(long date);

    void onSampleSelected(long date);

    void showAd(AdsPlacement placement);

    void onTabSelected(int position);

    void onStop();
}
