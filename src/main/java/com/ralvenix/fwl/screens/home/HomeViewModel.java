package com.ralvenix.fwl.screens.home;

import androidx.lifecycle.LiveData;
import android.arch.lifecycle.k;

import com.ralvenix.fwl.dal.ads.AdsInteractor;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.screens.base.NativeAdsViewModel;
import com.ralvenix.fwl.screens.base.SingleEvent;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.ErrorReporter;
import com.ralvenix.fwl.utils.SessionManager;

import io.b.u;

public class HomeViewModel extends NativeAdsViewModel {

    private k<HomeData> homeData = new k<>();

    private k<Integer> pendingDayPosition = new k<>();

    private SingleEvent<com.a.a.b_2<AdsPlacement>> fullAd = new SingleEvent<>();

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

    private boolean pendingFullAdShow;
    private boolean pendingWorkoutStart;

    public void setFullAdReady(boolean fullAdReady) {
        this.fullAdReady = fullAdReady;
    }

    private boolean fullAdReady;

    private ScheduleRepository scheduleRepository = new ScheduleRepository();
    private AdsInteractor adsInteractor = new AdsInteractor();

    public boolean isScrollToCurrent() {
        return scrollToCurrent;
    }

    public void setScrollToCurrent(boolean scrollToCurrent) {
        this.scrollToCurrent = scrollToCurrent;
    }

    /**
     * Starts true so that the first loaded HomeData sets pendingDayPosition. onHomeData then
     * clears it, and later loads leave the position alone.
     */
    private boolean scrollToCurrent = true;

    public SummaryDayModel getSummaryDayModel() {
        return summaryDayModel;
    }

    public void setSummaryDayModel(SummaryDayModel summaryDayModel) {
        this.summaryDayModel = summaryDayModel;
    }

    public int getTrainingPosition() {
        return trainingPosition;
    }

    public void setTrainingPosition(int trainingPosition) {
        this.trainingPosition = trainingPosition;
    }

    private SummaryDayModel summaryDayModel = SummaryDayModel.EMPTY;
    private int trainingPosition;

    private SelectedTraining selectedTraining;

    public LiveData<HomeData> getHomeData() {
        return homeData;
    }

    public LiveData<Integer> getPendingDayPosition() {
        return pendingDayPosition;
    }

    public SingleEvent<com.a.a.b_2<AdsPlacement>> getFullAd() {
        return fullAd;
    }

    private io.b.b.b_2 fullAdDisposable;

    public void loadHome() {
        DebugLog.debug(this::toString, () -> "refreshHomeModel" + stateDump());

        // Schedule and units system are combined by HomeDataZipper. onHomeData is chained before
        // postHomeData, so the download update and the first day position happen before homeData
        // gets the new data.
        addDisposable(u
                .a(
                        scheduleRepository.load(),
                        SessionManager.getInstance().getUnitsSystem(),
                        new HomeDataZipper()
                )
                .a(this::onHomeData)
                .a(this::postHomeData, ErrorReporter::report)
        );
    }

    /**
     * DownloadManager.update runs on every load, not only the first one.
     */
    private void onHomeData(HomeData data) throws Exception {
        DownloadManager.update();
        // Scroll to the current day only on the first load
        if (scrollToCurrent) {
            pendingDayPosition.b((data.getCurrentDayPosition()));
            scrollToCurrent = false;
        }
    }

    private void postHomeData(HomeData data) throws Exception {
        homeData.b(data);
    }

    public void refreshPendingDay() {
        DebugLog.debug(this::toString, () -> "refreshPendingDay" + stateDump());
        // Writes back the value just read, so observers see the same position again. Before any
        // load has set it, that value can be null.
        pendingDayPosition.b(pendingDayPosition.a());
    }

    /**
     * Only the latest check should reach fullAd, so the previous check's subscription is disposed
     * first.
     */
    public void checkFullAd(String message) {
        DebugLog.debug(this::toString, () -> "refreshFullAd: " + message + stateDump());

        if (fullAdDisposable != null) {
            fullAdDisposable.b();
        }

        // On failure the error is reported and fullAd.f() is called in place of postFullAd.
        fullAdDisposable = adsInteractor.checkAds(message).a(this::postFullAd, e -> {
            ErrorReporter.report(e);
            fullAd.f();
        });

        // Each call also adds its subscription to the tracked set, including ones that a later
        // call disposes.
        addDisposable(fullAdDisposable);
    }

    private void postFullAd(com.a.a.b_2<AdsPlacement> placement) throws Exception {
        fullAd.c(placement);
    }

    /**
     * Only for debug logging. It reads the current value of every holder and flag, and any of them
     * may still be null or default.
     */
    private String stateDump() {
        return " {" +
                "homeModelData=" + this.homeData.a() +
                ", pendingDayPosition=" + this.pendingDayPosition.a() +
                ", fullAd=" + this.fullAd.a() +
                ", pendingWorkoutStart=" + pendingWorkoutStart +
                ", pendingFullAdShow=" + pendingFullAdShow +
                ", scrollToCurrent=" + scrollToCurrent +
                ", summaryDayModel=" + summaryDayModel +
                ", trainingPosition=" + trainingPosition +
                '}';
    }

    /**
     * Class name, hex identity hash, then the same state as stateDump.
     */
    public String describe() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + stateDump();
    }

    public SelectedTraining getSelectedTraining() {
        return selectedTraining;
    }

    public void setSelectedTraining(SelectedTraining selectedTraining) {
        this.selectedTraining = selectedTraining;
    }
}
