package com.ralvenix.fwl.screens.trainingstats;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.a.a.b_2;
import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.dal.analytics.AnalyticsTracker;
import com.ralvenix.fwl.screens.base.BasicViewModel;
import com.ralvenix.fwl.screens.base.SingleEvent;
import com.ralvenix.fwl.utils.ErrorReporter;

public class TrainingStatsViewModel extends BasicViewModel {

    private StatsRepository statsRepository = new StatsRepository();
    private AdsInteractor adsInteractor = new AdsInteractor();

    private MutableLiveData<TrainingStats> statsLiveData = new MutableLiveData<>();
    private MutableLiveData<b_2<AdsPlacement>> adsLiveData = new MutableLiveData<>();

    private SingleEvent<Void> navigateEvent = new SingleEvent<>();
    private SingleEvent<String> messageEvent = new SingleEvent<>();

    private boolean resumed;

    public LiveData<TrainingStats> getStats() {
        return statsLiveData;
    }

    public LiveData<b_2<AdsPlacement>> getAds() {
        return adsLiveData;
    }

    public SingleEvent<Void> getNavigateEvent() {
        return navigateEvent;
    }

    public SingleEvent<String> getMessage() {
        return messageEvent;
    }

    /**
     * Makes exactly one following refresh a no-op; that call resets the flag.
     */
    public void skipNextRefresh() {
        resumed = true;
    }

    /**
     * Skipped calls return before clearDisposables, so running loads continue.
     */
    public void refresh() {
        if (resumed) {
            resumed = false;
            return;
        }

        // Drops earlier stats and ads subscriptions first, so repeated refreshes do not stack.
        clearDisposables();
        addDisposable(statsRepository.loadStats().a(this::onStatsLoaded, ErrorReporter::report));
        addDisposable(adsInteractor.checkAds("CommonNative")
                .c(this::onAdsLoaded)
        );
    }

    private void onStatsLoaded(TrainingStats stats) throws Exception {
        statsLiveData.b(stats);
    }

    private void onAdsLoaded(b_2<AdsPlacement> it) throws Exception {
        adsLiveData.b(it);
    }

    public void onMyProgressClicked() {
        // Tracked before the event is sent.
        AnalyticsTracker.getInstance().trackEvent("my_progress");
        navigateEvent.call();
    }

    public void showMessage(String message) {
        messageEvent.send(message);
    }
}
