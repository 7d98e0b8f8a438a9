/*
 * Drives the main screen, opened on its water tab, through Robolectric. The test clears the Realm
 * store, stores an empty training plan, taps the glass to open the size picker, recreates the
 * activity while the picker is shown, confirms a size, then adds and removes glasses. After each
 * click the main looper is idled, so work queued by the click runs before any view text or stored
 * sample is read. The last checks compare what the screen shows with what ConfigRepository stored
 * for the start of today.
 */
package com.ralvenix.fwl.screens.water;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.utils.DateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

/** The water tab: a glass size picked, then glasses added and removed for today. */
@RunWith(RobolectricTestRunner.class)
public class WaterTrackerTest {

    @Test
    public void glassesOfThePickedSizeAddUpForToday() {
        // Every Realm object is deleted first, so samples left by earlier tests can't add to
        // today's consumption.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        // With this empty plan stored, the screen shows the 1500 ml limit that is checked at the
        // end.
        ConfigRepository.getInstance().setTrainingPlan(new TrainingPlan());
        Intent water = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_INITIAL_SCREEN, R.id.menu_water);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, water).setup();
        shadowOf(Looper.getMainLooper()).idle();

        screen.get().findViewById(R.id.glass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is recreated (turned) while the glass size picker is open.
        MainActivity activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up only after the recreate and its idle, so the picker under test
        // is the most recently shown dialog, not a reference held from before the screen was
        // rebuilt.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.firstPicker)).setValue(6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300 ml", ((TextView) activity.findViewById(R.id.glassCapacity)).getText().toString());

        activity.findViewById(R.id.addAqua).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.addAqua).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps with a 300 ml glass give 2 × 300 = 600 of the 1500 ml limit.
        assertEquals("600 / 1500 ml", ((TextView) activity.findViewById(R.id.aquaTracker)).getText().toString());
        activity.findViewById(R.id.removeAqua).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This checks the stored sample, keyed by the millisecond start of today, as well as the
        // label: 600 − 300 = 300 after one removal.
        assertEquals(300, ConfigRepository.getInstance().getAquaDaySample(DateHelper.startOfToday().getTime()).getConsume());
        assertEquals("300 / 1500 ml", ((TextView) activity.findViewById(R.id.aquaTracker)).getText().toString());
        assertEquals("1500", ((TextView) activity.findViewById(R.id.aquaLimitValue)).getText().toString());
    }
}
