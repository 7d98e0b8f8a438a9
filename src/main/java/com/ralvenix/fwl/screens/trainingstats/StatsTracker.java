/*
 * Records a finished workout in its day's stats sample inside a deferred Single. The first workout
 * of a day creates, fills and saves a new sample. Later workouts that day add to the stored sample
 * inside ConfigRepository.execute.
 */
package com.ralvenix.fwl.screens.trainingstats;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.StatsSample;

import io.reactivex.Single;

/**
 * Adds a finished workout's calories and trained seconds to the stats sample of its day.
 */
public class StatsTracker {
    public Single<Boolean> buildSession(long day, float calories, int duration) {
        return Single.fromCallable(() -> {
            StatsSample stored = ConfigRepository.INSTANCE.getStatsSample(day);
            if (stored == null) {
                StatsSample sample = new StatsSample();
                sample.setDate(day);
                sample.setCalories(calories);
                sample.setDuration(duration);
                ConfigRepository.INSTANCE.save(sample);
            } else {
                // Adds to the stored totals: 200 kcal and 600 s stored, plus 150 kcal and 300 s,
                // give 350 kcal and 900 s.
                ConfigRepository.INSTANCE.execute(realm -> {
                    stored.setCalories(stored.getCalories() + calories);
                    stored.setDuration(stored.getDuration() + duration);
                });
            }
            // True whenever the store calls return; an exception reaches the subscriber as the
            // Single's error instead.
            return true;
        });
    }
}
