/*
 * Loads the training plans, maps them to a ScheduleResult, schedules a background download once
 * that succeeds and then posts the result to LiveData. The loading flag is kept only for the view;
 * loading a schedule never changes it.
 */
package com.ralvenix.fwl.screens.workoutschedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.screens.home.TrainingPlanProvider;
import com.ralvenix.fwl.screens.mvp.BaseViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

public class WorkoutScheduleViewModel extends BaseViewModel {

    private final TrainingPlanProvider repository = new TrainingPlanProvider();

    private final MutableLiveData<ScheduleResult> schedule = new MutableLiveData<>();

    /**
     * Starts true and changes only through setLoading.
     */
    private boolean loading = true;

    public LiveData<ScheduleResult> getSchedule() {
        return schedule;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * doOnSuccess sits before subscribe, so the download is scheduled before the value is posted;
     * on failure neither happens and only the logger is called.
     */
    public void loadSchedule() {
        addDisposable(
                repository.getPlans()
                        .map(new ScheduleResultMapper())
                        .doOnSuccess(WorkoutScheduleViewModel::refreshDownloads)
                        .subscribe(schedule::postValue, RemoteLogger::logThrowable)
        );
    }

    /**
     * The result argument is unused. Only the call to DownloadManager.scheduleBackgroundDownload()
     * matters here.
     */
    private static void refreshDownloads(ScheduleResult result) throws Exception {
        DownloadManager.scheduleBackgroundDownload();
    }
}
