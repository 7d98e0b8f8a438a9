package com.ralvenix.fwl.screens.water;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.a.a.b_2;
import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.base.NativeAdsViewModel;
import com.ralvenix.fwl.screens.base.SingleEvent;
import com.ralvenix.fwl.utils.ErrorReporter;

public class AquaBalanceViewModel extends NativeAdsViewModel {

    private WaterThresholdCalculator waterRepository = new WaterThresholdCalculator();
    private AdsInteractor adsInteractor = new AdsInteractor();

    private MutableLiveData<AquaProgress> waterLiveData = new MutableLiveData<>();
    private MutableLiveData<b_2<AdsPlacement>> adsLiveData = new MutableLiveData<>();

    private SingleEvent<Void> navigateEvent = new SingleEvent<>();
    private SingleEvent<String> messageEvent = new SingleEvent<>();

    public LiveData<AquaProgress> getWater() {
        return waterLiveData;
    }

    /**
     * Only records the glasses; shown progress changes on the next refresh.
     */
    public void addWater(int glass) {
        waterRepository.addWater(glass);
    }

    /**
     * Clears earlier subscriptions first. With no skip flag, unlike the stats screen, every call
     * reloads.
     */
    public void refresh() {
        clearDisposables();
        addDisposable(waterRepository.loadProgress().a(this::onWaterLoaded, ErrorReporter::report));
        addDisposable(adsInteractor.checkAds("CommonNative").c(this::postAds));
    }

    private void onWaterLoaded(AquaProgress aquaProgress) throws Exception {
        waterLiveData.b(aquaProgress);
    }

    private void postAds(b_2<AdsPlacement> bigPlacement) throws Exception {
        adsLiveData.b(bigPlacement);
    }
}
