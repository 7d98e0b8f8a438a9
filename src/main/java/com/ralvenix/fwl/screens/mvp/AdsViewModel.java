/*
 * Holds the ads result for a screen. loadAds asks AdsInteractor about a screen id and posts the
 * answer into LiveData, which AdsBasePresenter observes; skipNextLoad lets the next single load be
 * suppressed.
 */
package com.ralvenix.fwl.screens.mvp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.utils.RemoteLogger;

import com.annimon.stream.Optional;

import io.reactivex.disposables.Disposable;

public class AdsViewModel extends BaseViewModel {
    private AdsInteractor adsInteractor = new AdsInteractor();
    private Disposable disposable;
    private MutableLiveData<Optional<AdsPlacement>> adsLiveData = new MutableLiveData<>();
    // When set, the next loadAds call is skipped once
    private boolean skipNextCheck;

    private void postAds(Optional<AdsPlacement> ads) throws Exception {
        adsLiveData.postValue(ads);
    }

    public LiveData<Optional<AdsPlacement>> getAds() {
        return adsLiveData;
    }

    public void loadAds(String screenId) {
        // The flag is one-shot and is cleared here, so only the first loadAds after skipNextLoad
        // is skipped; calling skipNextLoad twice in a row still skips just one load.
        if (skipNextCheck) {
            skipNextCheck = false;
            return;
        }
        // Disposing the earlier request means a slow answer for a previous screen id cannot
        // overwrite a newer one.
        if (disposable != null) {
            disposable.dispose();
        }
        // On error the throwable is logged and nothing is posted, so observers keep the last
        // value.
        addDisposable(
                disposable = adsInteractor.checkAds(screenId)
                    .subscribe(this::postAds, RemoteLogger::logThrowable));
    }

    public void skipNextLoad() {
        skipNextCheck = true;
    }
}
