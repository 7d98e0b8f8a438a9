package com.ralvenix.fwl.screens.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.model.PerceivedEffort;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The end of a workout: the effort dialog, the finished training stored with its effort, simplifying. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutEndTest {

    @Test
    public void doneInTheEffortDialogReportsTheEffortThenFinishes() {
        List<Object> calls = new ArrayList<>();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkoutCompletedDialogFragment dialog = WorkoutCompletedDialogFragment.newInstance(null);
        dialog.setListener(new WorkoutCompletedDialogFragment.WorkoutCompletedListener() {
            @Override
            public void onFeelingSelected(PerceivedEffort effort) {
                calls.add(effort);
            }

            @Override
            public void onWorkoutFinished() {
                calls.add("finished");
            }
        }, null);
        activity.showDialog(dialog);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList(PerceivedEffort.CHALLENGING, "finished"), calls);
    }

    @Test
    public void finishingWithExhaustedStoresTheTrainingAndSimplifiesTheNext() {
        Realm.deleteRealm(new RealmConfigProvider().buildConfig(19));
        ConfigRepository config = ConfigRepository.INSTANCE;
        TrainingPlanParams params = new TrainingPlanParams();
        params.setGender(TrainingPlanParams.GENDER_FEMALE);
        params.setInitialWeight(60);
        TrainingPlan plan = new TrainingPlan();
        plan.setParams(params);
        config.setTrainingPlan(plan);
        Training training = new Training();
        training.setTitleResName("workout_today");
        training.setExercises(Collections.singletonList(Exercise.create("101", 10, 3, new RealmList<>())));
        LogTrainingDay today = new LogTrainingDay();
        today.setTrainings(Collections.singletonList(training));
        config.saveAll(Collections.singletonList(today));

        WorkoutViewModel workout = new WorkoutViewModel();
        workout.init(null, 0, -1, 0, 0, null);
        workout.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, workout.getExerciseCount());
        assertFalse(workout.getPlanData().getValue().isFutureDay());

        workout.moveToNext();
        workout.toggleRestState();
        workout.completeExercise();
        workout.setPerceivedEffort(PerceivedEffort.EXHAUSTED);
        workout.finishWorkout();
        shadowOf(Looper.getMainLooper()).idle();

        Training stored = config.getLogTrainingDays().get(0).getTrainings().get(0);
        assertTrue(stored.isCompleted());
        assertEquals(PerceivedEffort.EXHAUSTED.getFraction(), stored.getSummary().getDifficulty(), 0f);
        assertEquals(WorkoutViewModel.CompletionResult.DONE, workout.getRestEvents().getValue().data);
        assertTrue(config.getUserConfig().getPlanAdaptationParams().getShouldSimplifyNextTraining());
    }
}
