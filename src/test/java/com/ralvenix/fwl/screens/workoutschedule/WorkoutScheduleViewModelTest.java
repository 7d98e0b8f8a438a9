/*
 * Stores one logged day with one training and one future day with two, then builds a
 * WorkoutScheduleViewModel and calls loadSchedule. The main looper is idled before the schedule's
 * LiveData value is read. The expected days list keeps the stored order, and each title resource
 * name is turned into its displayed string.
 */
package com.ralvenix.fwl.screens.workoutschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The schedule lists the stored plan's days, logged then future, by their trainings' titles. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutScheduleViewModelTest {

    @Test
    public void scheduleListsTheStoredPlansDays() {
        // The store is cleared first, so only these two days are listed.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        LogTrainingDay today = new LogTrainingDay();
        today.setTrainings(Collections.singletonList(training("rrf_training_type_cardio_title")));
        FutureTrainingDay next = new FutureTrainingDay();
        next.setTrainings(Arrays.asList(training("rrf_training_type_trouble_zone_title"), training("rrf_training_type_active_body_title")));
        ConfigRepository.INSTANCE.saveAll(Arrays.asList(today, next));

        WorkoutScheduleViewModel model = new WorkoutScheduleViewModel();
        model.loadSchedule();
        // Idling runs the work queued by loadSchedule before getValue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each inner list is one day: the logged day's cardio title comes first, then the future
        // day's two titles in their list order.
        assertEquals(Arrays.asList(Collections.singletonList("Cardio"), Arrays.asList("Trouble zone", "Active body")),
                model.getSchedule().getValue().getDays());
    }

    private static Training training(String title) {
        Training training = new Training();
        training.setTitleResName(title);
        return training;
    }
}
