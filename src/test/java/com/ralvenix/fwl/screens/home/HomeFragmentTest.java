/*
 * Drives the main activity's home screen against a plan written straight into the Realm store
 * through the config repository, and checks what home shows, what its taps open, and how resuming
 * adapts the plan. Each test stores a plan with storePlan, starts the activity with launch, then
 * reads views or taps the shown alert with tapDialogButton. Both helpers idle the main looper, so
 * posted fragment and alert work has run before anything is asserted. The store is emptied before
 * and after each test, while ConfigRepository and SubscriptionManager are singletons the tests
 * write to directly.
 */
package com.ralvenix.fwl.screens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.cache.SubscriptionManager;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.dal.billing.SubscriptionStatus;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.screens.DispatchWorkoutNotificationActivity;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.download.DownloadDialogFragment;
import com.ralvenix.fwl.screens.ads.AddMoreWorkoutsActivity;
import com.ralvenix.fwl.screens.myweight.MyWeightActivity;
import com.ralvenix.fwl.screens.profile.ProfileActivity;
import com.ralvenix.fwl.screens.settings.NotificationPublisher;
import com.ralvenix.fwl.screens.trainingstats.TrainingStatsActivity;
import com.ralvenix.fwl.screens.water.AquaBalanceActivity;
import com.ralvenix.fwl.screens.water.AquaFullActivity;
import com.ralvenix.fwl.screens.workout.WorkoutActivity;
import com.ralvenix.fwl.screens.workoutinfo.WorkoutInfoActivity;
import com.ralvenix.fwl.startup.AppBackgroundState;
import com.ralvenix.fwl.utils.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home after a stored plan, today's workout info, starting today's workout (from home or a reminder's tap), the water screen its status picks, and plan adaptation when home resumes. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000; plan starts and the tapped calendar day are
     * built by adding or subtracting multiples of it from the start of today.
     */
    private static final long DAY = 86_400_000L;
    /**
     * All seven weekday constants, so every day is a training day and today always has a workout.
     */
    private static final List<Integer> EVERY_DAY = Arrays.asList(TrainingSchedule.SUN, TrainingSchedule.MON, TrainingSchedule.TUE,
            TrainingSchedule.WED, TrainingSchedule.THU, TrainingSchedule.FRI, TrainingSchedule.SAT);

    /**
     * Runs both before and after each test, so a test starts with an empty store and leaves no
     * plan or logged days behind.
     */
    @Before
    @After
    public void emptyStore() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    @Test
    public void homeShowsTodaysWorkoutCalendarAndProgress() {
        // A plan starting today with every weekday scheduled makes future day 0 today's workout,
        // titled Full body, with no progress yet and weight 70.
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()), EVERY_DAY);

        MainActivity activity = launch();

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Today: Full body", text(home, R.id.homeTodayWorkout));
        assertEquals("Plan progress: 0%", text(home, R.id.homeProgress));
        assertEquals("Weight: 70.0 kg", text(home, R.id.homeWeight));
        // Opening home logs exactly one training day, today's.
        assertEquals(1, ConfigRepository.INSTANCE.getLogTrainingDays().size());
        ViewGroup calendar = home.getView().findViewById(R.id.homeCalendar);
        // The first cell of the calendar's first row shows today's day of the month and is
        // clickable.
        TextView firstCell = (TextView) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DATE)), firstCell.getText().toString());
        assertTrue(firstCell.hasOnClickListeners());
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(DateHelper.formatDayMonth(new Date(DateHelper.startOfDay(System.currentTimeMillis()) + DAY)) + ": Full body",
                text(home, R.id.homeTodayWorkout));
        // A plan starting today leaves nothing missed, so no alert is shown, unlike the resume
        // tests below.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FitnessDialogFragment.class.getName()));
    }

    @Test
    public void resumingAfterTwoMissedWeeksAsksAndContinueStampsTheDays() {
        // The plan started 20 days ago with Monday and Thursday training, so resuming finds the
        // days in between unlogged and shows an alert whose first button is Continue.
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()) - 20 * DAY, Arrays.asList(TrainingSchedule.MON, TrainingSchedule.THU));

        MainActivity activity = launch();

        FitnessDialogFragment dialog = tapDialogButton(activity, 0, "Continue");

        TrainingPlan plan = ConfigRepository.INSTANCE.getTrainingPlan();
        // Continue moves the plan's revision date to today and logs more than one day, the skipped
        // days being stamped as well as today; the alert closes afterwards.
        assertEquals(DateHelper.startOfDay(System.currentTimeMillis()), DateHelper.startOfDay(plan.getRevisionDate().getTime()));
        List<LogTrainingDay> logged = ConfigRepository.INSTANCE.getLogTrainingDays();
        assertTrue(logged.size() > 1);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aSkippedDayMadeUpTodayKeepsTheMissedWorkoutAsTodays() {
        // Started yesterday with every day training, so yesterday's stamped day is the missed one
        // when home opens.
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()) - DAY, EVERY_DAY);
        // Yesterday was stamped, and its workout not done.
        ConfigRepository.INSTANCE.save(new LogTrainingDay());

        MainActivity activity = launch();

        // The second button, Make it up today, takes yesterday's workout into today instead of
        // moving on.
        tapDialogButton(activity, 1, "Make it up today");

        // Yesterday's workout stays undone, and is today's.
        List<LogTrainingDay> logged = ConfigRepository.INSTANCE.getLogTrainingDays();
        // Comparing the first exercise id of the first and second logged days shows today's
        // training is the missed one, not the next day's, since storePlan gives each day a
        // different first exercise.
        assertFalse(logged.get(0).getTrainings().get(0).isCompleted());
        assertEquals(logged.get(0).getTrainings().get(0).getExercises().get(0).getSpecBuiltinID(),
                logged.get(1).getTrainings().get(0).getExercises().get(0).getSpecBuiltinID());
    }

    @Test
    public void tappingTodayOnARestDayShowsTheRestDayAlert() {
        // Calendar weekdays run 1 for Sunday to 7 for Saturday; today % 7 + 1 is tomorrow's,
        // wrapping 7 to 1, so on a Saturday 7 % 7 + 1 = 1 and the plan's only training day is
        // never today.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()) - DAY, Collections.singletonList(today % 7 + 1));
        MainActivity activity = launch();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Today is a rest day", text(home, R.id.homeTodayWorkout));

        // On a rest day the workout label opens an alert instead of a download; its first button,
        // Rest, closes it.
        home.getView().findViewById(R.id.homeTodayWorkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FitnessDialogFragment tapped = tapDialogButton(activity, 0, "Rest");
        assertFalse(tapped.isAdded());
    }

    @Test
    public void tappingTodaysWorkoutDownloadsItThenOpensTheWorkout() {
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()), EVERY_DAY);
        MainActivity activity = launch();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Tapping today's workout shows the download dialog rather than opening the workout; the
        // dialog carries today's TrainingInfo, position 0, under the trainingInfo argument.
        home.getView().findViewById(R.id.homeTodayWorkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadDialogFragment download = (DownloadDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadDialogFragment.class.getName());
        TrainingInfo info = (TrainingInfo) download.getArguments().getSerializable("trainingInfo");
        assertEquals(0, info.getTrainingPosition());
        // Calls the dialog's finish callback directly instead of downloading; home then starts
        // WorkoutActivity with the same TrainingInfo as its extra.
        download.getListener().onDownloadFinished(info, activity);
        Intent workout = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), workout.getComponent().getClassName());
        assertEquals(info, workout.getSerializableExtra(WorkoutActivity.ARG_TRAINING_INFO));
    }

    @Test
    public void homeOpensWorkoutInfoStatsWeightProfileAndMoreWorkouts() {
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()), EVERY_DAY);
        MainActivity activity = launch();
        // The info button starts WorkoutInfoActivity; building it from that intent shows today's
        // title and three exercise rows, matching the three exercises storePlan gives each
        // training.
        activity.findViewById(R.id.info).performClick();

        WorkoutInfoActivity info = Robolectric.buildActivity(WorkoutInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Full body", info.getTitle().toString());
        assertEquals(3, ((ViewGroup) info.findViewById(R.id.exercises)).getChildCount());
        // Each following tap or menu item starts one activity, and getNextStartedActivity takes
        // started intents in order, so each check reads the one just started.
        activity.findViewById(R.id.homeTotalWorkouts).performClick();
        assertEquals(TrainingStatsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.homeWeight).performClick();
        assertEquals(MyWeightActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.navProfile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.addMoreWorkouts);
        assertEquals(AddMoreWorkoutsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waterBalanceTapOpensTheWaterScreenOfTheAccountsStatus() {
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()), EVERY_DAY);
        MainActivity activity = launch();

        // With no subscription saved the water item opens AquaFullActivity; after a status built
        // from subscriptionType 2 is saved, the same item opens AquaBalanceActivity.
        shadowOf(activity).clickMenuItem(R.id.navAquaBalance);
        assertEquals(AquaFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SubscriptionManager.Companion.getInstance().saveSubscriptionStatus(
                SubscriptionStatus.from(new Gson().fromJson("{\"subscriptionType\":2}", RegisterAdsResponse.class)));
        shadowOf(activity).clickMenuItem(R.id.navAquaBalance);
        assertEquals(AquaBalanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workoutReminderTapStartsTodaysWorkout() {
        storePlan(DateHelper.startOfDay(System.currentTimeMillis()), EVERY_DAY);
        // The reminder is published with the app marked as in the background.
        AppBackgroundState.inBackground = true;
        Application app = RuntimeEnvironment.getApplication();
        // Fires the reminder receiver directly with notification id 21, then takes the intent
        // saved in the first posted notification's content PendingIntent, which is what tapping it
        // would send.
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class).putExtra("notification-id", 21));
        Intent dispatch = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Creating the dispatch activity from that intent makes it start the next activity on the
        // application, which is then launched as MainActivity.
        Robolectric.buildActivity(DispatchWorkoutNotificationActivity.class, dispatch).create();

        // Launched from the reminder, home opens the download dialog for today's workout, position
        // 0, without any tap.
        MainActivity activity = launch(shadowOf(app).getNextStartedActivity());

        DownloadDialogFragment download = (DownloadDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadDialogFragment.class.getName());
        assertEquals(0, ((TrainingInfo) download.getArguments().getSerializable("trainingInfo")).getTrainingPosition());
    }

    private static MainActivity launch() {
        return launch(null);
    }

    /**
     * With a null intent Robolectric builds the activity with a default launch intent; setup runs
     * create, start and resume, and idling lets posted fragment work and alerts appear before the
     * caller asserts.
     */
    private static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the shown alert's button at index, after checking its label. */
    private static FitnessDialogFragment tapDialogButton(MainActivity activity, int index, String label) {
        // The alert is found by its class-name tag; checking the label first makes the test fail,
        // rather than tap the wrong action, if the button order changes.
        FitnessDialogFragment dialog = (FitnessDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FitnessDialogFragment.class.getName());
        View button = ((ViewGroup) dialog.getView().findViewById(R.id.buttonsContainer)).getChildAt(index);
        assertEquals(label, ((TextView) button).getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(HomeFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /**
     * Writes a plan starting at start with the given weekdays, one workout a day and initial
     * weight 70, then 16 future days; weekdays must not be empty, as the week number divides by
     * its size.
     */
    private static void storePlan(long start, List<Integer> weekdays) {
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(weekdays);
        schedule.setWorkoutsPerDay(1);
        TrainingPlanParams params = new TrainingPlanParams();
        params.setInitialWeight(70);
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(schedule);
        plan.setParams(params);
        plan.setStartDate(new Date(start));
        plan.setRevisionDate(new Date(start));
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
        List<FutureTrainingDay> days = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            Training training = new Training();
            training.setTitleResName("Full body");
            // Each day's three exercise ids depend on i, for example 113, 203 and 303 for day 3,
            // so each day's first exercise differs from every other day's.
            training.setExercises(Arrays.asList(Exercise.create(String.valueOf(110 + i), 10, 3, new RealmList<>()),
                    Exercise.create("20" + i, 10, 3, new RealmList<>()), Exercise.create("30" + i, 10, 3, new RealmList<>())));
            FutureTrainingDay day = new FutureTrainingDay();
            day.setSequenceIndex(i);
            // Day i falls in week i / weekdays.size(): with two weekdays days 0–1 are week 0 and
            // 2–3 week 1, while with all seven days 0–6 are week 0.
            day.setWeekNumber(i / weekdays.size());
            day.setTrainings(Collections.singletonList(training));
            days.add(day);
        }
        ConfigRepository.INSTANCE.saveAll(days);
    }
}
