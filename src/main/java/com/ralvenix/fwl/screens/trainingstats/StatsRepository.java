/*
 * Computes the training stats screen's totals in one Single. It sums calories and seconds over the
 * stats samples from the epoch to now, counts completed trainings across every logged day, and
 * packs the result into TrainingStats. Results arrive on the main thread; no subscribeOn is set
 * here, so the work runs on the subscriber's thread.
 */
package com.ralvenix.fwl.screens.trainingstats;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.StatsSample;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.utils.TimeUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

/**
 * Totals of the daily stats samples that StatsTracker adds to, with the completed trainings of
 * the log.
 */
public class StatsRepository {
    public Single<TrainingStats> loadStats() {
        return Single.fromCallable(() -> {
            float calories = 0f;
            int seconds = 0;
            // The range from new Date(0) to new Date() covers the samples up to the moment of the
            // call.
            for (StatsSample sample : ConfigRepository.INSTANCE.getStatsSamples(new Date(0), new Date())) {
                calories += sample.getCalories();
                seconds += sample.getDuration();
            }
            int workouts = 0;
            for (LogTrainingDay day : ConfigRepository.INSTANCE.getLogTrainingDays()) {
                for (Training training : day.getTrainings()) {
                    if (training.isCompleted()) workouts++;
                }
            }
            // Calories round to the nearest whole number, so a total of 123.5 gives 124; seconds
            // become minutes through TimeUtils.ceilMinutes.
            return new TrainingStats(workouts, Math.round(calories), TimeUtils.ceilMinutes(seconds));
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
