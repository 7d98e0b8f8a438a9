/*
 * Wraps the app's training log, completion marking and mix playback behind Single results for the
 * workout screen. Each Single.create body runs on the subscribing thread, because no subscribeOn
 * is applied, and its result is delivered on the Android main thread. getMix and getCurrentMix
 * fall back to the first popular mix, which syncMix also plays when no earlier playback can be
 * restored.
 */
package com.ralvenix.fwl.screens.workout;

import common.helpers.extensions.DayExtensions;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.rmr.MixDao;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.RmrPlayback;
import com.ralvenix.fwl.training.stamp.TrainingCompletionMarker;
import com.quamevio.sdk.models.Mix;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;

public class WorkoutRepository {
    /**
     * The counts that getTrainingStats emits; the fields are package-private and set once by the
     * constructor.
     */
    public static class TrainingStats {
        int trainingCount = 0;

        public int getDayCount() {
            return dayCount;
        }

        public int getTrainingCount() {
            return trainingCount;
        }

        int dayCount = 0;

        public TrainingStats(int trainingCount, int dayCount) {
            this.trainingCount = trainingCount;
            this.dayCount = dayCount;
        }
    }

    public Single<TrainingStats> getTrainingStats() {
        return Single.<TrainingStats>create(singleSubscriber -> {
            int trainingCount = 0;
            int dayCount = 0;
            for (LogTrainingDay trainingDay: ConfigRepository.getInstance().getLogTrainingDays()) {
                // A finished day counts once, while each completed training inside any logged day
                // counts separately, whether or not that day is finished.
                if (DayExtensions.isDayFinished(trainingDay))
                    dayCount++;
                for (Training training: trainingDay.getTrainings()) {
                    if (training.isCompleted())
                        trainingCount++;
                }
            }
            singleSubscriber.onSuccess(new TrainingStats(trainingCount, dayCount));
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<LogTrainingDay>> getLogTrainingDays() {
        return Single.<List<LogTrainingDay>>create(tSingleEmitter -> {
            tSingleEmitter.onSuccess(ConfigRepository.getInstance().getLogTrainingDays());
        }).observeOn(AndroidSchedulers.mainThread());
    }


    public void syncMix() {
        // Plays a fresh mix only when the previous playback cannot be restored.
        if (!RmrPlayback.getInstance().tryRestoreLastPlayback()) {
            RmrPlayback.getInstance().playMix(getMix());
        }
    }

    public Single<Boolean> saveTraining(Training training, Date date) {
        return Single.<Boolean>create(e -> {
            TrainingCompletionMarker trainingCompletionMarker = new TrainingCompletionMarker(training);
            trainingCompletionMarker.completeFromSummary();
            // Checked after completeFromSummary, so the skip event is logged only when marking
            // still leaves the training incomplete; the Single always emits true.
            if (!training.isCompleted()) {
                EventLogger.obtainInstance().logEventName("SKIP_WORKOUT");
            }
            e.onSuccess(true);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The mix playing, or else the popular one that syncMix would play.
     */
    public Mix getCurrentMix() {
        Mix mix = RmrPlayback.getInstance().getCurrentMix();
        return mix != null ? mix : getMix();
    }

    public void clear() {
        RmrPlayback.getInstance().reset();
    }

    public Mix getMix() {
        FitnessApplication application = FitnessApplication.getInstance();
        // Requests one popular mix and takes index 0, so an empty result throws
        // IndexOutOfBoundsException.
        return MixDao.getInstance().getPopularMixes(application, 1).get(0);
    }
}
