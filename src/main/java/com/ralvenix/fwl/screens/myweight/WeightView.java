package com.ralvenix.fwl.screens.myweight;

import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.mvp.AdsView;
import com.ralvenix.fwl.screens.mvp.DialogProvider;
import com.ralvenix.fwl.screens.mvp.LifecycleView;
import com.ralvenix.fwl.signin.SignInLauncher;

/**
 * The presenter calls showState and then refreshChart on every state emission.
 */
interface WeightView extends AdsView, DialogProvider, LifecycleView {

    void showState(WeightState state);

    void refreshChart();

    void openDayEditor(long date);

    void showAdPlacement(AdsPlacement placement, boolean basicAccount);

    void showRateDialog(int steps);

    void launchSignIn(SignInLauncher launcher, String screenName);
}
