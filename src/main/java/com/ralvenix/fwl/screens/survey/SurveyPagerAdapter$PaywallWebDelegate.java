/*
 * Receives paywall web-view events and turns them into calls on the owning adapter's SurveyView
 * callback, such as hiding the loader, showing the paywall step again or finishing the survey. It
 * shares state with the adapter through the adapter's package-visible paywall flags. When a page
 * finishes loading, it records whether the remote or the bundled paywall is now showing, and the
 * adapter's bindPaywallPage reads those flags on its next bind. Link clicks are routed by the skip
 * type in the cached ads response.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.utils.DialogFactory;
import com.ralvenix.fwl.utils.NetworkUtils;

/**
 * Holds the adapter it serves; bindPaywallPage attaches a new instance on every paywall bind.
 */
class SurveyPagerAdapter$PaywallWebDelegate implements ExtendedWebView.PaywallCallback {
    @Override
    public void onPaywallSkipped() {
        adapter.callback.hideLoader();
        adapter.callback.showScreenState(SurveyStep.PAY_WALL);
    }


    @Override
    public void onPaywallProgress(int progress) {

    }

    @Override
    public void onPaywallBack() {
        adapter.callback.hideLoader();
    }

    @Override
    public void onPaywallCheck(Boolean isChecked) {
        adapter.callback.hidePaywall();
    }

    @Override
    public void onPaywallRetry() {
        adapter.callback.showStartDatePicker();
    }

    @Override
    public void onPaywallError() {

    }


    @Override
    public void onPaywallReload() {
        adapter.callback.finishSurvey();
    }

    @Override
    public void onPaywallPageLoaded() {
        // remember which paywall variant has finished loading
        if(adapter.paywallHtmlPending){
            // paywallHtmlPending is set when bindPaywallPage starts a remote URL load, so a
            // finished load in that state marks the remote paywall as shown through
            // paywallSkipped.
            adapter.paywallSkipped = true;
            adapter.paywallLoaded = false;
        } else if(adapter.defaultPaywallShown){
            // A bundled paywall that has finished loading is recorded here and in the user config
            // as not remote.
            adapter.paywallLoaded = true;
            adapter.paywallSkipped = false;
            ConfigRepository.getInstance().changeUserConfig(config -> {
                config.setRemotePaywall(false);
                return null;
            });
        }
    }

    @Override
    public void onPaywallUrlLoaded(ExtendedWebView web, String url) {
            adapter.callback.scrollToTop();
    }

    @Override
    public void onPaywallLinkClicked(String url, String title) {
            // When offline, only an OK dialog is shown, so the activity must implement
            // ScreenNavigator.
            if (NetworkUtils.isNetworkConnected()) {
                ConfigRepository configRepository = ConfigRepository.getInstance();
                RegisterAdsResponse registerAdsResponse = configRepository.getRegisterAdsResponse();
                adapter.callback.showTitle(title);
                // An unknown skip type, or any type other than start, opens the link through
                // BaseActivity, and a host that is not a BaseActivity ignores it. The start type
                // instead stores the link as the start purchase and shows the paywall step again.
                if (registerAdsResponse.isPaywallSkipTypeUnknown()) {
                    if (adapter.activity instanceof BaseActivity) {
                        ((BaseActivity)adapter.activity).openUrl(url);
                    }
                } else if (registerAdsResponse.isPaywallSkipTypeStart()) {
                    SettingsStorage.getInstance().setStartPurchase(url);
                    adapter.callback.showScreenState(SurveyStep.PAY_WALL);
                } else {
                    if (adapter.activity instanceof BaseActivity) {
                        ((BaseActivity)adapter.activity).openUrl(url);
                    }
                }
            } else {
                ((ScreenNavigator) adapter.activity).showDialog(DialogFactory.createOkDialog());
            }
    }

    final SurveyPagerAdapter adapter;

    SurveyPagerAdapter$PaywallWebDelegate(final SurveyPagerAdapter adapter) {
        this.adapter = adapter;
    }

}
