/*
 * Backs a water-intake screen. refresh reads the current WaterState from AquaBalanceRepository
 * inside a Single and checks ads for the "CommonNative" placement, posting each result to its own
 * LiveData. addWater writes glasses through the repository but posts nothing, so the screen shows
 * the new state only after the next refresh.
 */
package com.ralvenix.fwl.screens.water;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.Single;

public class AquaBalanceViewModel extends AdsViewModel {

    private AquaBalanceRepository waterRepository = new AquaBalanceRepository();
    private AdsInteractor adsInteractor = new AdsInteractor();

    private MutableLiveData<WaterState> waterLiveData = new MutableLiveData<>();
    private MutableLiveData<Optional<AdsPlacement>> adsLiveData = new MutableLiveData<>();

    private EventLiveData<Void> navigateEvent = new EventLiveData<>();
    private EventLiveData<String> messageEvent = new EventLiveData<>();

    public LiveData<WaterState> getWater() {
        return waterLiveData;
    }

    public void addWater(int glass) {
        // Called directly rather than through a stream, so it runs on the caller's thread.
        waterRepository.addGlasses(glass);
    }

    public void refresh() {
        clearDisposables();
        // fromCallable defers loadState until subscription; with no subscribeOn it runs on the
        // thread that calls refresh, and any exception it throws reaches RemoteLogger.
        addDisposable(Single.fromCallable(waterRepository::loadState).subscribe(this::onWaterLoaded, RemoteLogger::logThrowable));
        addDisposable(adsInteractor.checkAds("CommonNative").subscribe(this::postAds));
    }

    private void onWaterLoaded(WaterState aquaProgress) throws Exception {
        waterLiveData.postValue(aquaProgress);
    }

    private void postAds(Optional<AdsPlacement> bigPlacement) throws Exception {
        adsLiveData.postValue(bigPlacement);
    }
}
