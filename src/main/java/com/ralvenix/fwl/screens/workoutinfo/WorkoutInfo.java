package com.ralvenix.fwl.screens.workoutinfo;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;

import io.reactivex.Single;

import java.util.List;

/**
 * Loads the trainings of one plan day: the future day with the given sequence index, or the
 * current (last logged) day when the index is negative.
 */
public class WorkoutInfo {
    public Single<List<Training>> load(int position, int sequenceIndex, List<Integer> exerciseIds) {
        return Single.fromCallable(() -> {
            if (sequenceIndex >= 0) {
                for (FutureTrainingDay day : ConfigRepository.INSTANCE.getFutureTrainingDays()) {
                    if (day.getSequenceIndex() == sequenceIndex) return day.getTrainings();
                }
            }
            List<LogTrainingDay> log = ConfigRepository.INSTANCE.getLogTrainingDays();
            return log.get(log.size() - 1).getTrainings();
        });
    }
}
