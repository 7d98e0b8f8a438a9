/*
 * Declares what the home presenter drives on screen: model binding, calorie, weight and workout
 * labels, banners, background image and suspension, layout variant, and scrolling to a selected
 * item. It also serves as the ad view, dialog provider and dialog listener.
 */
package com.ralvenix.fwl.screens.home;

import android.net.Uri;

import com.ralvenix.fwl.screens.mvp.AdsView;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.mvp.DialogProvider;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.ui.HomeLayout;

interface HomeView extends AdsView, DialogProvider, DialogListener {

    void bindModel(HomeScreenData model);

    void finishRender();

    void setHomeVariant(HomeLayout.Variant variant);

    /**
     * The presenter suspends the background when a training starts and clears it before ads or
     * some screens open.
     */
    void setBackgroundSuspended(boolean isSuspended);

    void setBackgroundImage(Uri uri);

    void setCaloriesLabel(float calories, String unit);

    void setWeightLabel(float calories, String unit);

    void setTotalWorkouts(int totalWorkouts);

    void showSelectedItem(int position);

    void showSubscriptionBanner();

    void showPremiumBanner();

    /**
     * Reports the screen as shown, under that name.
     */
    void showAuthDialog(SignInLauncher launcher, String screen);
}
