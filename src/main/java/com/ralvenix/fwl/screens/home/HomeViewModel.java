/*
 * Holds the home screen's state: a model built by zipping training plans with the unit system, a
 * day position to scroll to, and a one-shot full-screen ad result. loadModel posts the day
 * position before the model, and only while scrollToCurrent is set; reloadData sets it again.
 * Starting a workout runs checkFullAd, whose result sets fullAdReady and is posted as an ads
 * event. isFullAdReady combines that with the pendingFullAdShow flag that setAdsVisible sets. The
 * chosen day, index and training are kept as plain fields for the screen to read back.
 */
package com.ralvenix.fwl.screens.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.UnitSystemPrefs;

import io.reactivex.Single;

/**
 * Home's state: the model, the day to scroll to, the full-screen ad check of a workout start, and
 * the day and training being started.
 */
public class HomeViewModel extends AdsViewModel {

    /**
     * Latest home model, posted rather than set so it can be written from whichever thread the
     * subscription delivers on.
     */
    private MutableLiveData<HomeScreenData> homeData = new MutableLiveData<>();

    /**
     * Adapter position to scroll to; onHomeData posts it only while scrollToCurrent is true, and
     * refreshPendingDay posts it again unchanged.
     */
    private MutableLiveData<Integer> pendingDayPosition = new MutableLiveData<>();

    /**
     * Result of the latest ad check; an empty Optional, or postEmpty on error, means no
     * full-screen ad for that check.
     */
    private EventLiveData<com.annimon.stream.Optional<AdsPlacement>> fullAd = new EventLiveData<>();

    /**
     * Plain flags that the screen sets and reads; no method here changes them by itself.
     */
    private boolean actionInProgress;
    private boolean rewardRequested;

    public boolean isPendingFullAdShow() {
        return pendingFullAdShow;
    }

    public void setPendingFullAdShow(boolean pendingFullAdShow) {
        this.pendingFullAdShow = pendingFullAdShow;
    }

    public boolean isPendingWorkoutStart() {
        return pendingWorkoutStart;
    }

    public void setPendingWorkoutStart(boolean pendingWorkoutStart) {
        this.pendingWorkoutStart = pendingWorkoutStart;
    }

    /** A workout start checks for a full-screen ad first; its answer comes as an ads event. */
    public void setWorkoutStarting(boolean starting) {
        setPendingWorkoutStart(starting);
        // Passing false only clears the flag; a check that is already running is not disposed and
        // may still post.
        if (starting) {
            checkFullAd("StartWorkout");
        }
    }

    /**
     * Returns pendingWorkoutStart, the same flag that isPendingWorkoutStart returns.
     */
    public boolean isRewardFlowEnabled() {
        return pendingWorkoutStart;
    }

    /**
     * Only sets pendingFullAdShow, the first half of the isFullAdReady test.
     */
    public void setAdsVisible(boolean visible) {
        setPendingFullAdShow(visible);
    }

    /** An ad was found for the workout start and has not been shown and closed yet. */
    public boolean isFullAdReady() {
        return pendingFullAdShow && fullAdReady;
    }

    /**
     * Clears only fullAdReady, so a later check that finds an ad makes isFullAdReady true again if
     * pendingFullAdShow is still set.
     */
    public void markAdClosed() {
        fullAdReady = false;
    }

    public boolean isActionInProgress() {
        return actionInProgress;
    }

    public void setActionInProgress(boolean actionInProgress) {
        this.actionInProgress = actionInProgress;
    }

    public void setRewardRequested(boolean rewardRequested) {
        this.rewardRequested = rewardRequested;
    }

    /**
     * Screen names go through the same logEventName call as logEvent.
     */
    public void logScreen(String name) {
        EventLogger.obtainInstance().logEventName(name);
    }

    public void logEvent(String name) {
        EventLogger.obtainInstance().logEventName(name);
    }

    /** Loads the model again, scrolling to the current day once it comes. */
    public void reloadData() {
        scrollToCurrent = true;
        loadModel();
    }

    private boolean pendingFullAdShow;
    private boolean pendingWorkoutStart;

    public void setFullAdReady(boolean fullAdReady) {
        this.fullAdReady = fullAdReady;
    }

    private boolean fullAdReady;

    private TrainingPlanProvider scheduleRepository = new TrainingPlanProvider();
    private AdsInteractor adsInteractor = new AdsInteractor();

    public boolean isScrollToCurrent() {
        return scrollToCurrent;
    }

    public void setScrollToCurrent(boolean scrollToCurrent) {
        this.scrollToCurrent = scrollToCurrent;
    }

    /**
     * Starts true so the first loadModel posts the default day; onHomeData sets it back to false.
     */
    private boolean scrollToCurrent = true;

    public CalendarDay getCurrentDay() {
        return summaryDayModel;
    }

    public void setCalendarDay(CalendarDay summaryDayModel) {
        this.summaryDayModel = summaryDayModel;
    }

    public int getCurrentIndex() {
        return trainingPosition;
    }

    public void setSequenceIndex(int trainingPosition) {
        this.trainingPosition = trainingPosition;
    }

    /**
     * The day starts at CalendarDay.getDefault() and the index at 0; both are set only by the
     * screen and appear in stateDump.
     */
    private CalendarDay summaryDayModel = CalendarDay.getDefault();
    private int trainingPosition;

    /**
     * Null until setTraining is called; getPendingInfo returns it as is.
     */
    private SelectedTraining selectedTraining;

    public LiveData<HomeScreenData> getModelLiveData() {
        return homeData;
    }

    public LiveData<Integer> getSelectedItemLiveData() {
        return pendingDayPosition;
    }

    public EventLiveData<com.annimon.stream.Optional<AdsPlacement>> getAdsLiveData() {
        return fullAd;
    }

    private io.reactivex.disposables.Disposable fullAdDisposable;

    public void loadModel() {
        DebugLog.debug(this::toString, () -> "refreshHomeModel" + stateDump());

        // The model waits for both the plans and the unit system, which are combined through
        // HomeScreenMapper. onHomeData runs before postHomeData for the same result, so the day
        // position is posted ahead of the model. An earlier load that is still running is not
        // disposed, so each call can post its own result.
        addDisposable(Single
                .zip(
                        scheduleRepository.getPlans(),
                        UnitSystemPrefs.getInstance().observeUnitSystem(),
                        new HomeScreenMapper()
                )
                .doOnSuccess(this::onHomeData)
                .subscribe(this::postHomeData, RemoteLogger::logThrowable)
        );
    }

    /**
     * DownloadManager.scheduleBackgroundDownload runs on every load, not only the first one.
     */
    private void onHomeData(HomeScreenData data) throws Exception {
        DownloadManager.scheduleBackgroundDownload();
        // Scroll to the current day only on the first load
        if (scrollToCurrent) {
            // Example: a first load posts getSelectedDefault() and clears the flag. A second
            // loadModel then leaves pendingDayPosition alone unless reloadData or
            // setScrollToCurrent(true) ran in between.
            pendingDayPosition.postValue((data.getSelectedDefault()));
            scrollToCurrent = false;
        }
    }

    private void postHomeData(HomeScreenData data) throws Exception {
        homeData.postValue(data);
    }

    public void refreshPendingDay() {
        DebugLog.debug(this::toString, () -> "refreshPendingDay" + stateDump());
        // Posts the current value again so observers receive it once more; before any load this
        // posts null.
        pendingDayPosition.postValue(pendingDayPosition.getValue());
    }

    public void checkFullAd(String message) {
        DebugLog.debug(this::toString, () -> "refreshFullAd: " + message + stateDump());

        // Only the newest check may post, so the previous subscription is disposed first.
        if (fullAdDisposable != null) {
            fullAdDisposable.dispose();
        }

        // On failure the error is reported and fullAd.postEmpty() is called in place of postFullAd.
        fullAdDisposable = adsInteractor.checkAds(message).subscribe(this::postFullAd, e -> {
            RemoteLogger.logThrowable(e);
            fullAd.postEmpty();
        });

        // The new subscription is also passed to addDisposable along with the others.
        addDisposable(fullAdDisposable);
    }

    private void postFullAd(com.annimon.stream.Optional<AdsPlacement> placement) throws Exception {
        // fullAdReady follows whether an ad was found; the error path does not touch it, so it
        // keeps its previous value.
        fullAdReady = placement.isPresent();
        fullAd.postData(placement);
    }

    private String stateDump() {
        // Reads values with getValue, so a value that was posted but not yet delivered does not
        // show; fullAdReady and actionInProgress are not included.
        return " {" +
                "homeModelData=" + this.homeData.getValue() +
                ", pendingDayPosition=" + this.pendingDayPosition.getValue() +
                ", fullAd=" + this.fullAd.getValue() +
                ", pendingWorkoutStart=" + pendingWorkoutStart +
                ", pendingFullAdShow=" + pendingFullAdShow +
                ", scrollToCurrent=" + scrollToCurrent +
                ", summaryDayModel=" + summaryDayModel +
                ", trainingPosition=" + trainingPosition +
                '}';
    }

    public String getDebugInfo() {
        // Produces, for example, "HomeViewModel@1b2c3d {homeModelData=...}".
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + stateDump();
    }

    public SelectedTraining getPendingInfo() {
        return selectedTraining;
    }

    public void setTraining(SelectedTraining selectedTraining) {
        this.selectedTraining = selectedTraining;
    }
}
