/*
 * A screen that can display an ads placement or react when none is available.
 */
package com.ralvenix.fwl.screens.mvp;

import androidx.annotation.NonNull;

import com.ralvenix.fwl.dal.ads.AdsPlacement;

public interface AdsView extends MvpView {

    void showAds(@NonNull AdsPlacement ads);

    void onAdsUnavailable();
}
