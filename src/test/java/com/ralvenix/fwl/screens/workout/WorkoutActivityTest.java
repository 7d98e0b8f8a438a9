/*
 * Runs a day's workout info and a full workout under Robolectric, against the Realm store that
 * ConfigRepository reads. storeToday wipes the store, then saves a plan and one logged day holding
 * one training of two exercises. Each test then opens WorkoutInfoActivity or WorkoutActivity with
 * the same TrainingInfo, and idle(seconds) advances the main looper's clock so the workout timers
 * run. The workout field keeps the last WorkoutActivity controller, so the teardown can take it
 * through pause, stop and destroy. finishTodaysWorkoutAgain marks the stored training as done,
 * replays it and returns the day's trainings for the repeat-run tests.
 */
package com.ralvenix.fwl.screens.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.CompletionState;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.model.PerceivedEffort;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.trainingstats.TrainingStatsActivity;
import com.ralvenix.fwl.screens.workoutshare.SharingActivity;
import com.ralvenix.fwl.screens.workoutinfo.WorkoutInfoActivity;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A day's workout info, and a workout run from its screen: exercises with rest between them, the effort dialog, what is saved and counted in the stats. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutActivityTest {
    /**
     * Set by the tests that start a workout and left null by the others; the teardown checks for
     * null before closing it.
     */
    private ActivityController<WorkoutActivity> workout;

    @After
    public void closeWorkout() {
        // Its music panel listens to the one RmrPlayback until the screen is destroyed.
        if (workout != null) workout.pause().stop().destroy();
    }

    @Test
    public void workoutInfoListsTheDaysExercises() {
        storeToday();
        // Every test passes this same TrainingInfo; with storeToday's data, the screens it opens
        // show the one logged training.
        WorkoutInfoActivity info = Robolectric.buildActivity(WorkoutInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkoutInfoActivity.class)
                .putExtras(WorkoutInfoActivity.createArgs(new TrainingInfo(-1, 0, -1, 0, 0, 0)))).setup().get();
        idle(0);
        ViewGroup list = info.findViewById(R.id.exercises);
        // There are two child rows for the two stored exercises, and the second shows exercise 102
        // by its displayed name.
        assertEquals(2, list.getChildCount());
        assertEquals("March in place", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void workoutRunsExercisesWithRestAndSavesTheChosenEffort() {
        storeToday();
        workout = Robolectric.buildActivity(WorkoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkoutActivity.class)
                .putExtras(WorkoutActivity.createArguments(new TrainingInfo(-1, 0, -1, 0, 0, 0)))).setup();
        WorkoutActivity activity = workout.get();
        idle(0);
        // Before the first exercise, a get-ready phase runs with the counter at 0 of 2.
        assertEquals("Get ready", text(activity, R.id.title));
        assertEquals("0 / 2", text(activity, R.id.exerciseCounter));

        // Eight simulated seconds are enough for the get-ready phase to end and for exercise 101,
        // shown as "Arm circles", to start.
        idle(8);
        assertEquals("Arm circles", text(activity, R.id.title));
        assertEquals("1 / 2", text(activity, R.id.exerciseCounter));
        // Previous on the first exercise goes back to the get-ready phase; the following next
        // returns to the exercise.
        activity.findViewById(R.id.previous).performClick();
        assertEquals("Get ready", text(activity, R.id.title));
        activity.findViewById(R.id.next).performClick();
        // Play pauses the running exercise here: the timer text is captured, must not change over
        // two more seconds, and the button then offers Play.
        activity.findViewById(R.id.play).performClick();
        String paused = text(activity, R.id.timer);
        idle(2);
        assertEquals(paused, text(activity, R.id.timer));
        assertEquals("Play", text(activity, R.id.play));

        // Next, while paused on the first exercise, moves to a rest step that names the upcoming
        // exercise.
        activity.findViewById(R.id.next).performClick();
        assertEquals("Rest", text(activity, R.id.title));
        assertEquals("Next: March in place", text(activity, R.id.subtitle));
        // The rest after an exercise lasts as long as that exercise's rest.
        assertEquals("0:05", text(activity, R.id.timer));
        // Play during rest followed by a zero-length idle leaves the timer at 0:05, because no
        // clock time has passed.
        activity.findViewById(R.id.play).performClick();
        idle(0);
        assertEquals("0:05", text(activity, R.id.timer));
        // Next skips the rest and starts the second exercise, so the counter reaches 2 of 2.
        activity.findViewById(R.id.next).performClick();
        idle(0);
        assertEquals("March in place", text(activity, R.id.title));
        assertEquals("2 / 2", text(activity, R.id.exerciseCounter));

        // Ten seconds take the second exercise to its end, after which the effort dialog can be
        // found under its class-name tag.
        idle(10);
        WorkoutCompletedDialogFragment effort = (WorkoutCompletedDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WorkoutCompletedDialogFragment.class.getName());
        // The row the list snaps to when the user scrolls to "Exhausted".
        new ViewModelProvider(effort, new ViewModelProvider.NewInstanceFactory()).get(WorkoutCompletedViewModel.class)
                .setDifficulty(PerceivedEffort.EXHAUSTED);
        // The view model was fetched with the fragment as its owner, so setDifficulty acts on the
        // same instance the dialog reads when Done is pressed.
        effort.getDialog().findViewById(R.id.buttonDone).performClick();
        idle(0);

        // Done ends the screen with RESULT_OK and starts SharingActivity next.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(SharingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Training stored = ConfigRepository.INSTANCE.getLogTrainingDays().get(0).getTrainings().get(0);
        assertTrue(stored.isCompleted());
        // The stored difficulty must equal the EXHAUSTED fraction exactly (delta 0), and that
        // effort also sets the flag to simplify the next training.
        assertEquals(PerceivedEffort.EXHAUSTED.getFraction(), stored.getSummary().getDifficulty(), 0f);
        assertTrue(ConfigRepository.INSTANCE.getUserConfig().getPlanAdaptationParams().getShouldSimplifyNextTraining());

        // A new stats screen built on the same store counts this one workout, and shows 1 as its
        // minutes value.
        TrainingStatsActivity stats = Robolectric.buildActivity(TrainingStatsActivity.class).setup().get();
        idle(0);
        assertEquals("1", text(stats, R.id.workoutsValue));
        assertEquals("1", text(stats, R.id.minutesValue));
    }

    @Test
    public void quittingBeforeAnyExerciseSavesNothing() {
        storeToday();
        workout = Robolectric.buildActivity(WorkoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkoutActivity.class)
                .putExtras(WorkoutActivity.createArguments(new TrainingInfo(-1, 0, -1, 0, 0, 0)))).setup();
        // One second in, the get-ready phase is still running when the activity is recreated; the
        // rebuilt screen must show "Arm circles" as its exercise name.
        idle(1);
        WorkoutActivity activity = workout.recreate().get();
        idle(0);
        assertEquals("Arm circles", text(activity, R.id.exerciseName));
        // Back opens a FitnessDialogFragment, found by its class-name tag, whose second button is
        // "Quit workout".
        activity.onBackPressed();
        idle(0);
        ViewGroup buttons = activity.getSupportFragmentManager().findFragmentByTag(FitnessDialogFragment.class.getName())
                .getView().findViewById(R.id.buttonsContainer);
        assertEquals("Quit workout", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        idle(0);

        assertTrue(activity.isFinishing());
        // Quitting before any exercise has finished leaves the stored training not completed.
        assertFalse(ConfigRepository.INSTANCE.getLogTrainingDays().get(0).getTrainings().get(0).isCompleted());
    }

    @Test
    public void effortDialogStartsOnTheGivenEffort() {
        // A bare FragmentActivity hosts the dialog, so the dialog is tested on its own, without a
        // WorkoutActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkoutCompletedDialogFragment effort = WorkoutCompletedDialogFragment.newInstance(PerceivedEffort.EXHAUSTED);
        // A one-slot array lets the anonymous listener record the value it receives.
        PerceivedEffort[] reported = new PerceivedEffort[1];
        effort.setListener(new WorkoutCompletedDialogFragment.WorkoutCompletedListener() {
            @Override
            public void onFeelingSelected(PerceivedEffort selectedDifficulty) {
                reported[0] = selectedDifficulty;
            }

            @Override
            public void onWorkoutFinished() {
            }
        }, null);
        effort.show(host.getSupportFragmentManager(), null);
        idle(1);
        RecyclerView rows = effort.getDialog().findViewById(R.id.items);
        // The row at adapter position 4 must be selected, because EXHAUSTED was passed to
        // newInstance.
        assertTrue(rows.findViewHolderForAdapterPosition(4).itemView.isSelected());
        effort.getDialog().findViewById(R.id.buttonDone).performClick();
        // Pressing Done without touching the list reports that initial effort through
        // onFeelingSelected.
        assertEquals(PerceivedEffort.EXHAUSTED, reported[0]);
    }

    @Test
    public void aWorkoutDoneAgainTheSameDayIsSavedAgain() {
        storeToday();
        // A repeat run on the same day appends a second training instead of replacing the first.
        // The two entries must be equal by equals, and the new one carries the CHALLENGING
        // fraction, which is what Done saves when no effort is chosen in this run.
        List<Training> today = finishTodaysWorkoutAgain();
        assertEquals(2, today.size());
        assertEquals(today.get(0), today.get(1));
        assertEquals(PerceivedEffort.CHALLENGING.getFraction(), today.get(1).getSummary().getDifficulty(), 0f);
    }

    @Test
    public void aWorkoutDoneAgainIsNotSavedAsALaterDaysTraining() {
        storeToday();
        // A future day is stored alongside today, holding a training with the same title resource
        // but exercise 103. The repeat run must still append to today's logged day, as an entry
        // equal to today's first training.
        Training later = new Training();
        later.setTitleResName("workout_today");
        later.setExercises(Collections.singletonList(exercise("103")));
        FutureTrainingDay day = new FutureTrainingDay();
        day.setTrainings(Collections.singletonList(later));
        ConfigRepository.INSTANCE.saveAll(Collections.singletonList(day));
        List<Training> today = finishTodaysWorkoutAgain();
        assertEquals(today.get(0), today.get(1));
    }

    /** Runs today's training, already completed, again to its end and presses Done in the effort dialog. */
    private List<Training> finishTodaysWorkoutAgain() {
        // Setting the logged training to COMPLETED_TRULY inside a transaction makes the following
        // run a repeat of a finished workout.
        Realm.getDefaultInstance().executeTransaction(realm -> ConfigRepository.INSTANCE.getLogTrainingDays().get(0).getTrainings().get(0)
                .setCompletionState(CompletionState.COMPLETED_TRULY));
        workout = Robolectric.buildActivity(WorkoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkoutActivity.class)
                .putExtras(WorkoutActivity.createArguments(new TrainingInfo(-1, 0, -1, 0, 0, 0)))).setup();
        // Sixty simulated seconds run the whole workout (get-ready, both exercises and the rest
        // between them) up to the effort dialog looked up next.
        idle(60);
        ((DialogFragment) workout.get().getSupportFragmentManager().findFragmentByTag(WorkoutCompletedDialogFragment.class.getName()))
                .getDialog().findViewById(R.id.buttonDone).performClick();
        idle(0);
        // The trainings are read back through the repository after Done, so the returned list
        // reflects what was saved.
        return ConfigRepository.INSTANCE.getLogTrainingDays().get(0).getTrainings();
    }

    private static void storeToday() {
        // Every Realm object is deleted, so each test starts from just this plan and this day.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingPlanParams params = new TrainingPlanParams();
        params.setInitialWeight(60);
        TrainingPlan plan = new TrainingPlan();
        plan.setParams(params);
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
        Training training = new Training();
        training.setTitleResName("workout_today");
        // The two exercises, ids 101 and 102, give the "of 2" counts and the two info rows that
        // the tests assert.
        training.setExercises(Arrays.asList(exercise("101"), exercise("102")));
        LogTrainingDay today = new LogTrainingDay();
        today.setTrainings(Collections.singletonList(training));
        ConfigRepository.INSTANCE.saveAll(Collections.singletonList(today));

    }

    private static void idle(int seconds) {
        // Advances Robolectric's main looper by the given simulated time and runs what falls due
        // in it; zero runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Exercise exercise(String id) {
        RealmList<MediaContentItem> videos = new RealmList<>();
        // Each exercise gets one video parsed from JSON with path "<id>.mp4" and duration 4, for
        // example "101.mp4" for id 101.
        videos.add(new Gson().fromJson("{\"videoPath\":\"" + id + ".mp4\",\"duration\":4}", MediaContentItem.class));
        return Exercise.create(id, 5, 0, videos);
    }
}
