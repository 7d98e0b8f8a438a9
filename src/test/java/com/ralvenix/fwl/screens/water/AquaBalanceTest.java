/*
 * Robolectric tests for the water balance feature. The plan dialog on a first visit sets the goal
 * and status, and the reminder offer on a later visit arms a repeating alarm whose notification
 * opens the water tab. A day streak is counted across a clock change, and the first reminder is
 * set at the next slot of its interval. Two tests swap the default time zone and restore it in a
 * finally block, because other code reads the default zone.
 */
package com.ralvenix.fwl.screens.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.AquaDaySample;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.screens.DispatchWaterNotificationActivity;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.home.RichDialogFragment;
import com.ralvenix.fwl.screens.settings.NotificationPublisher;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.startup.AppBackgroundState;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.ReminderScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import io.realm.Realm;

/** The water balance screen home opens for a paid account: the plan, glasses, and water reminders. */
@RunWith(RobolectricTestRunner.class)
public class AquaBalanceTest {

    @Before
    public void emptyStore() {
        // Resets Realm, the preferences and the cached plan, so visit counts, water flags and
        // samples start from nothing.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        SettingsStorage.getInstance().getPrefs().edit().clear().commit();
        ConfigRepository.getInstance().setTrainingPlan(new TrainingPlan());
    }

    private static AquaBalanceActivity open() {
        AquaBalanceActivity activity = Robolectric.buildActivity(AquaBalanceActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(int... values) {
        // Works on the most recently shown dialog and confirms it with its positive button; a
        // second value is set only when one is given.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.firstPicker)).setValue(values[0]);
        if (values.length > 1) ((NumberPicker) picker.findViewById(R.id.secondPicker)).setValue(values[1]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(AquaBalanceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProPlanChosenOnTheFirstVisitSetsTheGoalGlassesAndStatus() {
        AquaBalanceActivity activity = open();
        RichDialogFragment plan = (RichDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RichDialogFragment.class.getName());
        ((ViewGroup) plan.getView().findViewById(R.id.buttonsContainer)).getChildAt(1).performClick();
        idle();
        // Two adds and one remove leave one glass, which the tracker shows as 250 of the 2000 ml
        // goal.
        for (int id : new int[]{R.id.addAqua, R.id.addAqua, R.id.removeAqua}) {
            activity.findViewById(id).performClick();
            idle();
        }

        assertTrue(SettingsStorage.getInstance().isWaterPlanPro());
        assertEquals("250 / 2000 ml", text(activity, R.id.aquaTracker));
        assertEquals(activity.getString(R.string.aqua_main_screen_pro_status), text(activity, R.id.levelTitle));
        assertEquals(activity.getString(R.string.aqua_main_screen_water_status_droughty), text(activity, R.id.aquaPanelStatusTitle));
    }

    @Test
    public void theSecondVisitOffersRemindersWhichArmTheAlarmWhoseNotificationOpensTheWaterTab() throws Exception {
        // An activated plan and one earlier visit make this open a second visit, which shows the
        // reminder offer instead of the plan dialog.
        SettingsStorage.getInstance().setWaterPlanActivated(true);
        SettingsStorage.getInstance().incrementAquaScreenVisits();
        AquaBalanceActivity activity = open();
        FitnessDialogFragment offer = (FitnessDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FitnessDialogFragment.class.getName());
        ((ViewGroup) offer.getView().findViewById(R.id.buttonsContainer)).getChildAt(0).performClick();
        idle();
        // The start time is 00:00, which brings up the end-time dialog; 23:59 is the end, and 3 is
        // the interval in hours, giving an alarm interval of 3 × 3,600,000 ms.
        pick(0, 0);
        assertEquals(activity.getString(R.string.set_end_time), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        pick(23, 59);
        pick(3);

        AlarmManager alarms = activity.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getRequestCode() == 31).findFirst().get();
        assertEquals(3 * DateUtils.HOUR_IN_MILLIS, alarm.interval);

        // Set before the publisher runs; the test expects a notification to be posted in this
        // state.
        AppBackgroundState.inBackground = true;
        // The alarm's saved intent is delivered to the receiver by hand, because the shadow alarm
        // never fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new NotificationPublisher().onReceive(activity, fired);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        Notification water = shadowOf(notifications).getAllNotifications().get(0);
        Intent dispatch = shadowOf(water.contentIntent).getSavedIntent();
        // Only create() is run, and that is enough for the dispatch screen to start MainActivity.
        DispatchWaterNotificationActivity tapped = Robolectric.buildActivity(DispatchWaterNotificationActivity.class, dispatch).create().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(tapped).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WaterTrackerFragment);

        // Outside the start and end times the alarm posts nothing.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window opens at the next hour and closes an hour later, so the current time is
        // always outside it. For example, at 23:xx the window is 00:00 to 01:00.
        SettingsStorage.getInstance().setWaterFromTime((hour + 1) % 24, 0);
        SettingsStorage.getInstance().setWaterToTime((hour + 2) % 24, 0);
        // Clears the earlier notification, so the count below covers only the second delivery.
        notifications.cancelAll();
        new NotificationPublisher().onReceive(activity, fired);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aStreakOverAClockChangeCountsEachMetDay() {
        TimeZone zone = TimeZone.getDefault();
        Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        yesterday.add(Calendar.DATE, -1);
        // A zone whose clocks went forward an hour within the last three days
        TimeZone.setDefault(new SimpleTimeZone(0, "spring", yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE), 0,
                2 * (int) DateUtils.HOUR_IN_MILLIS, (yesterday.get(Calendar.MONTH) + 6) % 12, 1, 0, 2 * (int) DateUtils.HOUR_IN_MILLIS));
        try {
            for (int i = 0; i < 4; i++) {
                AquaDaySample sample = new AquaDaySample();
                // Today and the three days before, each starting at local midnight, so one of them
                // has only 23 hours.
                sample.setDate(DateHelper.addDays(DateHelper.startOfToday(), -i).getTime());
                sample.setLimit(1500);
                // Drinking 2000 against a 1500 limit meets each day, so all four days count and
                // none is missed.
                sample.setConsume(2000);
                ConfigRepository.INSTANCE.save(sample);
            }

            WaterState state = new AquaBalanceRepository().loadState();
            assertEquals(4, state.daysCount());
            assertEquals(0, state.missedDays());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theFirstWaterReminderIsTheNextSlotOfItsInterval() {
        TimeZone zone = TimeZone.getDefault();
        // A zone whose clock reads 14:10 now
        long offset = (14 * 60 + 10) * DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.DAY_IN_MILLIS;
        // Offsets over 12 h are moved back one day into the usual range. For example, at 01:00
        // UTC, +13 h 10 becomes −10 h 50, which still reads 14:10, a day earlier.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * DateUtils.HOUR_IN_MILLIS ? offset - DateUtils.DAY_IN_MILLIS : offset), "14:10"));
        try {
            // Starting at 08:30 every 3 hours gives 08:30, 11:30, 14:30 and so on, so from 14:10
            // the first reminder is 14:30.
            ReminderScheduler.INSTANCE.scheduleRepeatingAlarm(8, 30, 3 * DateUtils.HOUR_IN_MILLIS, 31);

            AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(shadowOf(alarms).getScheduledAlarms().stream()
                    .filter(a -> shadowOf(a.operation).getRequestCode() == 31).findFirst().get().triggerAtTime);
            assertEquals(14, first.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, first.get(Calendar.MINUTE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
