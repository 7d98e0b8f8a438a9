/*
 * Covers two profile edits against a plan stored by storePlan: Monday, Wednesday and Friday
 * training, gender 1, 80 kg, 180 cm and the lose fat goal. Choosing gain muscle on GoalActivity
 * and applying it in the confirmation alert must store the new goal and rebuild the future days,
 * detected by comparing the days fingerprint before and after. Picking a height after
 * PersonalDetailsActivity is recreated with its picker open, then applying it, must store 172 and
 * show 172 cm.
 */
package com.ralvenix.fwl.screens.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.screens.FitnessDialogFragment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Editing the goal from the profile: confirmed, it is stored and the plan's coming days are made again. */
@RunWith(RobolectricTestRunner.class)
public class EditAnswerTest {

    @Test
    public void aConfirmedGoalIsStoredAndChangesTheComingDays() throws Exception {
        storePlan();
        // The fingerprint before any change; storePlan saves no future days itself, so whatever is
        // rebuilt later makes it differ.
        String before = days();

        GoalActivity activity = Robolectric.buildActivity(GoalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton gainMuscle = activity.findViewById(R.id.gainMuscle);
        assertEquals("Gain muscle", gainMuscle.getText().toString());
        gainMuscle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FitnessDialogFragment confirm = (FitnessDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FitnessDialogFragment.class.getName());
        ViewGroup buttons = confirm.getView().findViewById(R.id.buttonsContainer);
        // The second button of the confirmation alert is Apply the change; tapping it starts the
        // rebuild.
        assertEquals("Apply the change", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        // Polls up to 100 times at 50 ms, about five seconds, until the fingerprint changes,
        // idling the main looper so posted results are delivered.
        for (int i = 0; i < 100 && days().equals(before); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(FitnessGoal.GAIN_MUSCLE, FitnessGoal.fromIndex(ConfigRepository.INSTANCE.getTrainingPlan().getParams().getFitnessGoal()));
        assertNotEquals(before, days());
    }

    /** The metric height picker, open over a recreation, still sets the height (not the workouts a day). */
    @Test
    public void aHeightPickedAfterARecreationIsStored() {
        storePlan();
        ActivityController<PersonalDetailsActivity> details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup();
        details.get().findViewById(R.id.height_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating while the picker is open restores its DialogFragment as the manager's first
        // fragment, so the picker is reached through it rather than through the old activity.
        details.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) details.get().getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((NumberPicker) picker.findViewById(R.id.firstPicker)).setValue(172);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FitnessDialogFragment confirm = (FitnessDialogFragment) details.get().getSupportFragmentManager()
                .findFragmentByTag(FitnessDialogFragment.class.getName());
        ((ViewGroup) confirm.getView().findViewById(R.id.buttonsContainer)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(172, ConfigRepository.INSTANCE.getTrainingPlan().getParams().getInitialHeight(), 0);
        assertEquals("172 cm", ((TextView) details.get().findViewById(R.id.height_status)).getText().toString());
    }

    private static void storePlan() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(Arrays.asList(TrainingSchedule.MON, TrainingSchedule.WED, TrainingSchedule.FRI));
        schedule.setWorkoutsPerDay(1);
        TrainingPlanParams params = new TrainingPlanParams();
        params.setGender(1);
        params.setInitialWeight(80);
        params.setInitialHeight(180);
        params.setFitnessGoal(FitnessGoal.toIndex(FitnessGoal.LOSE_FAT));
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(schedule);
        plan.setParams(params);
        plan.setStartDate(new Date());
        plan.setRevisionDate(new Date());
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
    }

    /**
     * Builds a fingerprint of the future days: for each training, its id followed by its
     * exercises' builtin ids joined by commas, all joined into one string, so id 5 with exercises
     * 101 and 102 gives 5101,102, and equal plans give equal strings.
     */
    private static String days() {
        List<FutureTrainingDay> days = ConfigRepository.INSTANCE.getFutureTrainingDays();
        return days.stream().flatMap(d -> d.getTrainings().stream()).map(t -> t.getTrainingId() + t.getExercises().stream().map(e -> e.getSpecBuiltinID()).collect(Collectors.joining(","))).collect(Collectors.joining());
    }
}
