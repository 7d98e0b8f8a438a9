package com.ralvenix.fwl.screens.congrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.CompletionState;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.screens.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plan-finished congratulation opens from the main screen once the plan reaches 100 %. */
@RunWith(RobolectricTestRunner.class)
public class PlanFinishedCongratTest {

    @Test
    public void finishedPlanOpensTheCongratulationOnce() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(Arrays.asList(TrainingSchedule.MON, TrainingSchedule.THU));
        schedule.setWorkoutsPerDay(1);
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(schedule);
        plan.setParams(new TrainingPlanParams());
        plan.setStartDate(new Date());
        plan.setRevisionDate(new Date());
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
        Training training = new Training();
        training.setTitleResName("Full body");
        training.setCompletionState(CompletionState.COMPLETED_TRULY);
        LogTrainingDay day = new LogTrainingDay();
        day.setTrainings(Collections.singletonList(training));
        ConfigRepository.INSTANCE.save(day);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainingPlanFinishedCongratActivity.class.getName(), opened.getComponent().getClassName());
        TrainingPlanFinishedCongratActivity congrat = Robolectric.buildActivity(TrainingPlanFinishedCongratActivity.class, opened).setup().get();
        assertEquals("Continue", ((Button) congrat.findViewById(R.id.congrat_continue)).getText().toString());
        // A basic account sees it once: back on the main screen nothing opens again.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
