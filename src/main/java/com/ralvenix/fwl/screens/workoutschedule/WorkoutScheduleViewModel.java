package com.ralvenix.fwl.screens.workoutschedule;

import androidx.lifecycle.LiveData;
import android.arch.lifecycle.k;

import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.screens.base.BasicViewModel;
import com.ralvenix.fwl.screens.home.ScheduleRepository;
import com.ralvenix.fwl.utils.ErrorReporter;

public class WorkoutScheduleViewModel extends BasicViewModel {

    private final ScheduleRepository repository = new ScheduleRepository();

    private final k<ScheduleResult> schedule = new k<>();

    /**
     * Starts as true. This class never changes it except through setLoading().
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

    public void loadSchedule() {
        addDisposable(
                repository.load()
                        .c(new ScheduleResultMapper())
                        .b(WorkoutScheduleViewModel::refreshDownloads)
                        .a(schedule::b, ErrorReporter::report)
        );
    }

    /**
     * The result argument is unused. Only the call to DownloadManager.update() matters here.
     */
    private static void refreshDownloads(ScheduleResult result) throws Exception {
        DownloadManager.update();
    }
}
