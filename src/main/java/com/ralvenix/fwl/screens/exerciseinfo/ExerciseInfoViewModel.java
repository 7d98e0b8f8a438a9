/*
 * Holds the exercise info screen's state across configuration changes: the loaded ExerciseInfo as
 * LiveData, plus plain flags and positions the screen reads and writes for video playback and
 * downloads. loadExercise queries ExerciseRepository on the io scheduler, drops empty results,
 * maps the rest with ExerciseInfoMapper and posts the value on the main thread. The remaining
 * members are plain accessors whose only logic is a sentinel check. saveState and restoreState do
 * nothing, so this state lasts only as long as the view model.
 */
package com.ralvenix.fwl.screens.exerciseinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.os.Bundle;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.exercise.ExerciseRepository;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExerciseInfoViewModel extends AdsViewModel {

    private ExerciseRepository repository = new ExerciseRepository();
    private final MutableLiveData<ExerciseInfo> exerciseInfo = new MutableLiveData<>();
    private boolean isVideoPlayed = false;
    /**
     * -1 means no saved window; hasResumeWindow tests for this sentinel.
     */
    private int resumeWindow = -1;
    /**
     * Starts at -1; unlike resumeWindow, it has no has-check here.
     */
    private long resumePosition = -1L;
    private long currentDownloadSize;
    /**
     * Read once at construction; the getter always returns that value.
     */
    private final int downloadBufferSize = DownloadManager.getBufferSize();
    private boolean videoFinished;
    private boolean ready;

    public LiveData<ExerciseInfo> getExerciseInfo() {
        return exerciseInfo;
    }

    public void loadExercise(final int exerciseId) {
        ExerciseInfo current = exerciseInfo.getValue();
        // Skips the query when the same exercise is already held: with id 7 loaded, requesting 7
        // again does nothing, while a different id or no value yet starts a query. In-flight loads
        // are not tracked, so two calls before any result each start a query.
        if (current == null || current.exerciseId != exerciseId) {
            // An absent exercise is filtered out, so nothing is posted and observers keep the
            // previous value; errors go only to RemoteLogger.
            addDisposable(repository.getExercise(exerciseId)
                    .filter(Optional::isPresent)
                    .map(new ExerciseInfoMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(exerciseInfo::postValue, RemoteLogger::logThrowable));
        }
    }

    public boolean isVideoPlayed() {
        return isVideoPlayed;
    }

    public void setVideoPlayed(final boolean videoPlayed) {
        isVideoPlayed = videoPlayed;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public void setResumeWindow(final int resumeWindow) {
        this.resumeWindow = resumeWindow;
    }

    public boolean hasResumeWindow() {
        return resumeWindow != -1;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(final long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public void saveState(final Bundle outState) {
        //no op
    }

    public void restoreState(final Bundle savedInstanceState) {
        //no op
    }

    public long getCurrentDownloadSize() {
        return currentDownloadSize;
    }

    public void setCurrentDownloadSize(final long currentDownloadSize) {
        this.currentDownloadSize = currentDownloadSize;
    }

    public int getDownloadBufferSize() {
        return downloadBufferSize;
    }

    public boolean isVideoFinished() {
        return videoFinished;
    }

    public void setVideoFinished(final boolean videoFinished) {
        this.videoFinished = videoFinished;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "isVideoPlayed=" + isVideoPlayed +
                ", resumeWindow=" + resumeWindow +
                ", resumePosition=" + resumePosition +
                ", currentDownloadSize=" + currentDownloadSize +
                ", " + exerciseInfo.getValue() +
                "}";
    }
}
