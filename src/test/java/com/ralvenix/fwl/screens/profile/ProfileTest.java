/*
 * Checks that the profile screen shows a stored training plan and sends row taps for a free
 * account to the right screens. The test wipes Realm, stores a plan through ConfigRepository,
 * starts the activity, and idles the main looper before reading the labels. It then changes the
 * stored fitness level and runs a pause and resume cycle, checking that the label shows the new
 * value.
 */
package com.ralvenix.fwl.screens.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.screens.upgrade.UpgradeActivity;

import java.util.Arrays;
import java.util.Date;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile shows the stored answers and routes its rows by the (unpaid) subscription. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheAnswersAndRoutesAnUnpaidAccount() {
        // Deleting all Realm data first keeps plans or subscriptions left by earlier tests from
        // changing the labels.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(Arrays.asList(TrainingSchedule.MON, TrainingSchedule.THU));
        schedule.setWorkoutsPerDay(1);
        TrainingPlanParams params = new TrainingPlanParams();
        // The screen turns these codes into text. The assertions below expect gender 1 as "Male",
        // goal 0 as "Lose weight", target 1 as "Arms" and level 0 as "Beginner".
        params.setGender(1);
        params.setFitnessGoal(0);
        params.setMajorTarget(1);
        params.setFitnessLevel(0);
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(schedule);
        plan.setParams(params);
        plan.setStartDate(new Date());
        ConfigRepository.INSTANCE.setTrainingPlan(plan);

        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        Activity activity = profile.get();
        // Idling runs the work the activity posted during setup, before any label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Male", text(activity, R.id.profileGender));
        assertEquals("Lose weight", text(activity, R.id.profileGoal));
        assertEquals("Arms", text(activity, R.id.profileZone));
        assertEquals("Beginner", text(activity, R.id.profileLevel));
        assertEquals("1 workout a day", text(activity, R.id.profileWorkouts));
        // No subscription is stored, so the account is shown as "Free", and the row taps below
        // follow the unpaid routing.
        assertEquals("Free", text(activity, R.id.profileSubscription));

        // For the free account, the goal row leads to the upgrade screen, while the level row
        // opens the level picker.
        activity.findViewById(R.id.profileGoal).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.profileLevel).performClick();
        assertEquals(FitnessLevelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The same params object is changed and the plan stored again. The new level 2 is expected
        // to read "Intermediate" after the resume.
        params.setFitnessLevel(2);
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
        profile.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Intermediate", text(activity, R.id.profileLevel));
    }

    /**
     * Reads a view's text as a String; the id must belong to a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
