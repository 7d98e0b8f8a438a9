package com.ralvenix.fwl.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.exercise.ExerciseRepository;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.Gender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generator's trainings for a plan, from the seeded catalogue. */
@RunWith(RobolectricTestRunner.class)
public class PlanTrainingGeneratorTest {

    private static TrainingPlan plan(int level) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        TrainingPlanParams params = new TrainingPlanParams();
        params.setFitnessLevel(level);
        params.setBirthDate(birth.getTime());
        params.setInitialWeight(70);
        params.setInitialHeight(175);
        params.setGender(Gender.toIndex(Gender.MALE));
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(new ArrayList<>(Arrays.asList(2, 4, 6)));
        schedule.setWorkoutsPerDay(2);
        TrainingPlan plan = new TrainingPlan();
        plan.setParams(params);
        plan.setSchedule(schedule);
        plan.setStartDate(new Date());
        return plan;
    }

    @Before
    @After
    public void emptyStore() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    @Test
    public void everyLevelGetsFutureDaysAndSingleTrainingsOneLevelEasier() {
        List<EncyclopediaExercise> exercises = new ArrayList<>(ExerciseRepository.getInstance().getAllExercises());
        for (int level = -1; level <= 3; level++) {
            FutureDayScheduler scheduler = new FutureDayScheduler(null);
            List<FutureTrainingDay> days = scheduler.getFutureDaysFromStart(plan(level), exercises, 0, 2, 0, 0);
            // Two weeks of three training days: the problem-zone days hold the two workouts a day,
            // the cardio day between them one.
            assertEquals(6, days.size());
            assertEquals(2, days.get(0).getTrainings().size());
            assertEquals(1, days.get(1).getTrainings().size());
            // The single training of a day (the easier one after an exhausting workout) is made a
            // level lower, ZERO at the lowest (ZERO once failed here).
            ExperienceLevel easier = ExperienceLevel.fromIndex(Math.max(level - 1, -1));
            List<Exercise> easierExercises = scheduler.buildTraining(plan(level), exercises, 0, 0).getExercises();
            assertFalse(easierExercises.isEmpty());
            for (Exercise exercise : easierExercises) {
                assertTrue(exercises.stream().anyMatch(e -> e.getExerciseId().equals(exercise.getSpecBuiltinID())
                        && e.getLevelNames().containsKey(easier)));
            }
        }
    }

    @Test
    public void aResumedWeekFallsAWholeWeekOnAndKeepsTheFirstWeeksDays() {
        List<EncyclopediaExercise> exercises = new ArrayList<>(ExerciseRepository.getInstance().getAllExercises());
        List<FutureTrainingDay> days = new FutureDayScheduler(null).getFutureDaysFromStart(plan(1), exercises, 1, 2, 0, 0);
        // Week 1 repeats week 0's weekdays: two workouts, the cardio day's one, two.
        assertEquals(3, days.size());
        assertEquals(2, days.get(0).getTrainings().size());
        assertEquals(1, days.get(1).getTrainings().size());
        assertEquals(2, days.get(2).getTrainings().size());
    }

    @Test
    public void aFullWeekGetsNoMoreDays() {
        List<EncyclopediaExercise> exercises = new ArrayList<>(ExerciseRepository.getInstance().getAllExercises());
        // Week 0 already holds its three training days, so only week 1 is built.
        List<FutureTrainingDay> days = new FutureDayScheduler(null).getFutureDays(plan(1), exercises, 3, 2, 0, 0, 3);
        assertEquals(3, days.size());
        for (FutureTrainingDay day : days) {
            assertEquals(1, day.getWeekNumber());
        }
    }

    @Test
    public void progressWithNoLoggedDayStartsTheTailAtItsPlanDay() {
        ConfigRepository.INSTANCE.setTrainingPlan(plan(1));
        // 30 % is 2 whole weeks and 40 % of the third: 2 * 3 + round(1.2) = 7 days done.
        new PlanAdaptator().modifyByCompletedProgress(30).blockingGet();
        assertEquals(7, ConfigRepository.INSTANCE.getFutureTrainingDays().get(0).getSequenceIndex());
    }
}
