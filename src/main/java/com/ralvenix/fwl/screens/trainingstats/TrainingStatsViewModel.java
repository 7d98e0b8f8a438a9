/*
 * Backs a training statistics screen. refresh loads stats from StatsRepository and checks ads for
 * the "CommonNative" placement, posting each result to its own LiveData. One-shot events carry
 * navigation and text messages. A skipNextRefresh call makes the following refresh return without
 * loading anything.
 */
package com.ralvenix.fwl.screens.trainingstats;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.mvp.BaseViewModel;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.utils.RemoteLogger;

public class TrainingStatsViewModel extends BaseViewModel {

    private StatsRepository statsRepository = new StatsRepository();
    private AdsInteractor adsInteractor = new AdsInteractor();

    private MutableLiveData<TrainingStats> statsLiveData = new MutableLiveData<>();
    private MutableLiveData<Optional<AdsPlacement>> adsLiveData = new MutableLiveData<>();

    private EventLiveData<Void> navigateEvent = new EventLiveData<>();
    private EventLiveData<String> messageEvent = new EventLiveData<>();

    /**
     * Set by skipNextRefresh and reset by the next refresh that sees it, so it acts once: two skip
     * calls in a row still skip only one refresh.
     */
    private boolean resumed;

    public LiveData<TrainingStats> getStats() {
        return statsLiveData;
    }

    public LiveData<Optional<AdsPlacement>> getAds() {
        return adsLiveData;
    }

    public EventLiveData<Void> getNavigateEvent() {
        return navigateEvent;
    }

    public EventLiveData<String> getMessage() {
        return messageEvent;
    }

    public void skipNextRefresh() {
        resumed = true;
    }

    public void refresh() {
        if (resumed) {
            resumed = false;
            return;
        }

        // Clearing first means each refresh replaces the previous pair of subscriptions rather
        // than adding to them.
        clearDisposables();
        // The stats and ads streams are independent, so either LiveData may update first; a failed
        // stats load is logged and leaves statsLiveData unchanged.
        addDisposable(statsRepository.loadStats().subscribe(this::onStatsLoaded, RemoteLogger::logThrowable));
        addDisposable(adsInteractor.checkAds("CommonNative")
                .subscribe(this::onAdsLoaded)
        );
    }

    private void onStatsLoaded(TrainingStats stats) throws Exception {
        statsLiveData.postValue(stats);
    }

    private void onAdsLoaded(Optional<AdsPlacement> it) throws Exception {
        adsLiveData.postValue(it);
    }

    public void onMyProgressClicked() {
        // The analytics event is logged before the navigation event, which carries no data, is
        // posted.
        EventLogger.obtainInstance().logEventName("my_progress");
        navigateEvent.postEmpty();
    }

    public void showMessage(String message) {
        messageEvent.postData(message);
    }
}
