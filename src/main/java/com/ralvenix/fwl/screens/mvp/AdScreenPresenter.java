/*
 * Callbacks that a presenter of an ad-bearing screen receives from its view, including the
 * close-button tap.
 */
package com.ralvenix.fwl.screens.mvp;

public interface AdScreenPresenter<ViewType> extends MvpPresenter<ViewType> {
    void onAdRefresh();
    void onNativeAdShown(String ad);
    void onAdClosed();

    void onCloseTapped();
}
