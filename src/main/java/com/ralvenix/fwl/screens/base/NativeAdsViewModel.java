/*
 * Requests ads for a named placement through AdsInteractor and exposes each result as LiveData.
 * Every load stores its request handle, calls b on the one it replaces, and registers the new one
 * with the base class.
 */
package com.ralvenix.fwl.screens.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.k;

import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.utils.ErrorReporter;

public class NativeAdsViewModel extends BasicViewModel {

    private boolean skipNextLoad;
    private io.b.b.b_2 adsDisposable;

    private AdsInteractor interactor = new AdsInteractor();
    private k<com.a.a.b_2<AdsPlacement>> adsPlacements = new k<>();

    public LiveData<com.a.a.b_2<AdsPlacement>> getAdsPlacements() {
        return adsPlacements;
    }

    public void loadAds(final String placement) {
        // The flag is consumed here, so only the first loadAds after skipNextAdsLoad is skipped;
        // calling skip twice still skips just one load.
        if (skipNextLoad) {
            skipNextLoad = false;
            return;
        }

        if (adsDisposable != null) {
            adsDisposable.b();
        }
        adsDisposable = interactor.checkAds(placement)
                .a(this::postAds, ErrorReporter::report);
        addDisposable(adsDisposable);
    }

    private void postAds(final com.a.a.b_2<AdsPlacement> result) throws Exception {
        adsPlacements.b(result);
    }

    public void skipNextAdsLoad() {
        this.skipNextLoad = true;
    }
}
