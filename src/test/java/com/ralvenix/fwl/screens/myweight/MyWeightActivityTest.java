/*
 * Records a weight and a reminder time on My weight against a plan stored with initial weight 80,
 * then checks where an ad placement goes. Both pickers are the latest AlertDialog, filled and
 * confirmed by confirm. The weight 72.5 must reach the latest weight sample, the plan's initial
 * weight and the first row of the month list, and the reminder must schedule an alarm with request
 * code 11.
 */
package com.ralvenix.fwl.screens.myweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.screens.ads.AdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import io.realm.Realm;

/** My weight: recording today's weight and the weight reminder time. */
@RunWith(RobolectricTestRunner.class)
public class MyWeightActivityTest {

    /**
     * The two pickers hold the whole and second parts, so 72 and 5 give 72.5 kg and 9 and 30 give
     * 9:30; idling after the positive button lets the save and list refresh run before the caller
     * asserts.
     */
    private static AlertDialog confirm(int whole, int second) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.firstPicker)).setValue(whole);
        ((NumberPicker) picker.findViewById(R.id.secondPicker)).setValue(second);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void todaysWeightIsStoredShownInTheMonthAndUpdatesTheProfile() {
        // Emptying the store first makes the recorded weight the only and latest sample.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingPlan plan = new TrainingPlan();
        plan.setParams(new TrainingPlanParams());
        plan.getParams().setInitialWeight(80);
        plan.setStartDate(new Date());
        ConfigRepository.getInstance().setTrainingPlan(plan);

        MyWeightActivity activity = Robolectric.buildActivity(MyWeightActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.weightRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(72, 5);

        // Recording today's weight also overwrites the plan's initial weight, from 80 to 72.5.
        assertEquals(72.5, ConfigRepository.getInstance().getLatestWeightSample().getValue(), 0.01);
        assertEquals(72.5, ConfigRepository.getInstance().getTrainingPlan().getParams().getInitialWeight(), 0.01);
        LinearLayout days = activity.findViewById(R.id.weightDays);
        assertTrue(((TextView) days.getChildAt(0)).getText().toString().endsWith(": 72.5 kg"));

        activity.findViewById(R.id.weightReminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(9, 30);
        AlarmManager alarms = (AlarmManager) activity.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Any scheduled alarm whose PendingIntent has request code 11 passes, so other alarms the
        // screen sets do not matter.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> shadowOf(a.operation).getRequestCode() == 11));

        // A basic account's placement goes to the full-screen ad, which the ad network decides.
        ((MyWeightFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).showAds(new AdsPlacement("WeightScreen"));
        // The full-screen ad activity receives the placement name, WeightScreen, as its placement
        // extra.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("WeightScreen", ad.getStringExtra("placement"));
    }
}
