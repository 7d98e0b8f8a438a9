/*
 * Checks that ConfigRepository writes reach the Realm store and come back through fresh queries.
 * Each test starts from deleted Realm files. The first test saves a plan with its schedule and two
 * future days, closes an instance, and reads them back through a reopened one. The second saves
 * water samples and A/B test configs, then checks lookups by key and the order the lists come back
 * in.
 */
package com.ralvenix.fwl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.ralvenix.fwl.dal.realm.AquaDaySample;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's store: what ConfigRepository saves is what a later Realm reads. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {

    /**
     * One repository instance serves every test, so isolation comes from wiping the store before
     * each one, not from a new repository.
     */
    private final ConfigRepository repository = ConfigRepository.INSTANCE;

    @Before
    public void emptyStore() {
        // Deletes the files of the Realm built from this config, so plans, days and samples from
        // an earlier test are gone; Realm allows this only while no instance of it is open.
        Realm.deleteRealm(new RealmConfigProvider().buildConfig(19));
    }

    @Test
    public void savedPlanAndItsDaysSurviveClosingAndReopeningRealm() {
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(Arrays.asList(TrainingSchedule.MON, TrainingSchedule.THU));
        schedule.setWorkoutsPerDay(2);
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(schedule);
        plan.setStartDate(new Date(86_400_000L));
        repository.setTrainingPlan(plan);
        repository.saveAll(Arrays.asList(futureDay(0, "101"), futureDay(1, "102")));
        // Closing the default instance before reading makes the checks below go through a newly
        // opened Realm rather than the instance the writes used.
        Realm.getDefaultInstance().close();

        Realm reopened = Realm.getDefaultInstance();
        TrainingPlan stored = reopened.where(TrainingPlan.class).findFirst();
        // The stored plan is a Realm object read back from the store, not the unmanaged plan
        // handed to setTrainingPlan.
        assertNotSame(plan, stored);
        assertEquals(Arrays.asList(TrainingSchedule.MON, TrainingSchedule.THU), stored.getSchedule().getWeekdays());
        // 86 400 000 ms is one day after the epoch; the stored start date must keep these exact
        // milliseconds.
        assertEquals(86_400_000L, stored.getStartDate().getTime());
        List<FutureTrainingDay> days = repository.getFutureTrainingDays();
        assertEquals(2, days.size());
        // The second day, saved with sequence index 1, must still hold its nested training and
        // exercise 102 after the round trip.
        assertEquals("102", days.get(1).getTrainings().get(0).getExercises().get(0).getSpecBuiltinID());
    }

    @Test
    public void queriesMatchByFieldAndKeepTheAskedOrder() {
        // Saved out of date order (20, 30, 10), so the newest-first check below depends on the
        // query's sort and not on insertion order.
        repository.saveAll(Arrays.asList(aquaDay(20L, 3), aquaDay(30L, 5), aquaDay(10L, 1)));
        // Reads the NEW_HOME config before the other key is updated, so the later check shows that
        // the update touched only PUSH_TO_WORKOUT_TEST.
        repository.getUserAbTestConfig("NEW_HOME");
        repository.update(repository.getUserAbTestConfig("PUSH_TO_WORKOUT_TEST"), config -> {
            config.setShowCount(2);
            return null;
        });

        assertEquals(5, repository.getAquaDaySample(30L).getConsume());
        List<AquaDaySample> newestFirst = repository.getAquaDaySamples();
        assertEquals(Arrays.asList(30L, 20L, 10L), Arrays.asList(newestFirst.get(0).getDate(),
                newestFirst.get(1).getDate(), newestFirst.get(2).getDate()));
        assertEquals(0, repository.getUserAbTestConfig("NEW_HOME").getShowCount());
        assertEquals(2, repository.getUserAbTestConfig("PUSH_TO_WORKOUT_TEST").getShowCount());
    }

    /**
     * Builds an unmanaged day with one training holding one exercise, so a saved day can be traced
     * back by its exercise id.
     */
    private static FutureTrainingDay futureDay(int sequenceIndex, String exerciseId) {
        Training training = new Training();
        training.setExercises(Collections.singletonList(Exercise.create(exerciseId, 10, 3, new RealmList<>())));
        FutureTrainingDay day = new FutureTrainingDay();
        day.setSequenceIndex(sequenceIndex);
        day.setTrainings(Collections.singletonList(training));
        return day;
    }

    private static AquaDaySample aquaDay(long date, int consume) {
        AquaDaySample sample = new AquaDaySample();
        sample.setDate(date);
        sample.setConsume(consume);
        return sample;
    }
}
