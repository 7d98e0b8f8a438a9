/*
 * Schedules reminder notifications with AlarmManager. Each alarm is a broadcast to
 * NotificationPublisher that carries its id in the "notification-id" extra and also uses that id
 * as the PendingIntent request code, so scheduling, rescheduling and cancelling the same id all
 * act on one alarm. rescheduleAll rebuilds the alarms from SettingsStorage and ConfigRepository.
 * The class also opens time and duration pickers seeded from stored settings, keeps a snooze due
 * time cached in a field and saved in its preferences under a task name, and, as a DialogListener,
 * attaches button handling to FitnessDialogFragment dialogs.
 */
package com.ralvenix.fwl.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Pair;

import com.ralvenix.analytics.EventParams;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.realm.ReminderItem;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.settings.NotificationPublisher;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.widget.picker.SimplePickerDialogFragment;
import com.ralvenix.fwl.widget.picker.TimePickerDialogFragment;

import java.util.Calendar;
import java.util.List;

public class ReminderScheduler extends SharedPrefsHolder implements DialogListener {

    public static final ReminderScheduler INSTANCE = new ReminderScheduler();
    /**
     * Static, so isReminderSlot can check the account type without an instance.
     */
    private static final SubscriptionManager billingManager = new SubscriptionManager();
    /**
     * Bound to the main looper; cancelPending drops every callback and message posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * MAX_VALUE means the value has not yet been read from preferences. loadReminderDueTime
     * replaces it on first use, and after that the cached value is kept for every task name.
     */
    private long reminderDueTime = Long.MAX_VALUE;

    private ReminderScheduler() {
    }

    @Override
    protected String deleteAll() {
        // Overrides the SharedPrefsHolder hook with the fixed name "reminders.prefs".
        return "reminders.prefs";
    }

    /**
     * Reads the stored due time once; later calls do nothing while the field holds anything other
     * than MAX_VALUE, including the cleared value.
     */
    private void loadReminderDueTime(String taskName) {
        if (reminderDueTime == Long.MAX_VALUE) {
            // Long.MIN_VALUE + 1 marks a due time that was never stored; Long.MIN_VALUE marks a cleared one
            reminderDueTime = getPrefs().getLong(taskName, Long.MIN_VALUE + 1);
        }
    }

    /**
     * Maps a reminder item's list position to its notification id: 0 gives 21, 1 gives 22 and 2
     * gives 23, while any other position gives 0. The switch unboxes the Integer, so a null index
     * throws NullPointerException.
     */
    private int getNotificationIdForIndex(Integer index) {
        switch (index) {
            case 0:
                return 21;
            case 1:
                return 22;
            case 2:
                return 23;
            default:
                return 0;
        }
    }

    /**
     * When isBasicAccount2 is true, only slots 21 and 24 count; otherwise 21 through 24 count. For
     * example, slot 22 counts only for non-basic accounts, and 11 never counts.
     */
    public static boolean isReminderSlot(int slot) {
        return billingManager.isBasicAccount2() ? (slot == 21 || slot == 24) : (slot == 21
                || slot == 22
                || slot == 23
                || slot == 24);
    }

    /**
     * This and describeDueTime are passed to DebugLog.info as method references by snoozeReminder.
     */
    private String toDescription() {
        return toString();
    }

    private String describeDueTime() {
        return "setReminderDueTime: " + reminderDueTime;
    }

    /**
     * Button 1 logs TAP_LOCAL_STARTNOW with extra startnow and delivers the result 0, -1, 0, null
     * through the dialog's router. Button 2 only logs the same event with extra remindlater, and
     * other ids are ignored.
     */
    private void attachDialogListener(FitnessDialogFragment dialog) {
        dialog.setListenerWithRestorerClass((FitnessDialogFragment.ButtonClickListener) b -> {
            switch (b.id) {
                case 1: {
                    EventLogger.obtainInstance().logEventWithParams("TAP_LOCAL_STARTNOW", EventParams.of("extra", "startnow"));
                    int j = 0;
                    dialog.getRouter().deliverResult(j, -1, j, null);
                    break;
                }
                case 2: {
                    EventLogger.obtainInstance().logEventWithParams("TAP_LOCAL_STARTNOW", EventParams.of("extra", "remindlater"));
                    break;
                }
            }
        }, ReminderScheduler.class);
    }

    /**
     * Builds the picker from the pair's hour (first) and minute (second), lets the listener attach
     * to it, and then hands it to the navigator to show.
     */
    private void showPicker(ScreenNavigator navigator, DialogListener listener, Pair<Integer, Integer> workoutTime, int titleRes, int buttonTitleRes) {
        TimePickerDialogFragment dialog2 = TimePickerDialogFragment.newInstance(workoutTime.first, workoutTime.second, titleRes, buttonTitleRes);
        listener.onDialogShown(dialog2);
        navigator.showDialog(dialog2);
    }

    /**
     * Seeds the picker with the stored training reminder time; it always returns true.
     */
    public boolean showDefaultTimePicker(ScreenNavigator navigator, DialogListener listener) {
        SettingsStorage settings = SettingsStorage.getInstance();
        Pair<Integer, Integer> workoutTime = settings.getTrainingReminderTime();
        showPicker(navigator, listener, workoutTime, R.string.picker_title_default, R.string.dialog_button_set);
        return true;
    }

    /**
     * Like showDefaultTimePicker, but uses the caller's time with the training title and the
     * schedule button.
     */
    public boolean showTimePicker(ScreenNavigator navigator, DialogListener listener, Pair<Integer, Integer> workoutTime) {
        showPicker(navigator, listener, workoutTime, R.string.picker_title_training, R.string.dialog_button_schedule);
        return true;
    }

    /**
     * Writes Long.MIN_VALUE to preferences unless the cache already holds it, then caches it. Once
     * cleared, snoozeReminder does nothing for any task, because the field is neither MAX_VALUE
     * nor the never-stored marker.
     */
    public void clearReminderDueTime(String taskName) {
        if (reminderDueTime != Long.MIN_VALUE) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong(taskName, Long.MIN_VALUE).apply();
        }
        reminderDueTime = Long.MIN_VALUE;
    }

    @Override
    public void onDialogShown(BaseDialogFragment dialog) {
        // Only FitnessDialogFragment dialogs get the start-now and remind-later handling; other
        // dialog types are left as they are.
        if (dialog instanceof FitnessDialogFragment) {
            attachDialogListener((FitnessDialogFragment) dialog);
        }
    }

    /**
     * Sets a daily repeating RTC_WAKEUP alarm at hour:minute; calling it again with the same id
     * replaces the earlier alarm, because the PendingIntent matches.
     */
    public void scheduleDailyAlarm(int hour, int minute, int id) {
        Intent notificationIntent = new Intent(FitnessApplication.getInstance(), NotificationPublisher.class);
        notificationIntent.putExtra("notification-id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(FitnessApplication.getInstance(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = SystemClock.elapsedRealtime();
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute change, so the seconds and milliseconds of the current time are
        // kept.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        Calendar rightNow = Calendar.getInstance();
        long time;
        // A time that is not later than now moves to tomorrow. For example, 07:00 requested at
        // 09:15 first fires at 07:00 the next day, and a time in the current minute also counts as
        // past.
        if (rightNow.before(calendar)) {
            time = calendar.getTimeInMillis();
        } else {
            calendar.add(Calendar.DATE, 1);
            time = calendar.getTimeInMillis();
        }
        AlarmManager alarmManager = (AlarmManager) FitnessApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, DateUtils.DAY_IN_MILLIS, pendingIntent);
    }

    /**
     * Like scheduleDailyAlarm, but repeats every period milliseconds, and a start time already
     * past is moved forward to the next slot on a period grid anchored at hour:minute.
     */
    public void scheduleRepeatingAlarm(int hour, int minute, long period, int id) {
        Intent notificationIntent = new Intent(FitnessApplication.getInstance(), NotificationPublisher.class);
        notificationIntent.putExtra("notification-id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(FitnessApplication.getInstance(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = SystemClock.elapsedRealtime();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        Calendar rightNow = Calendar.getInstance();
        long time;
        if (rightNow.before(calendar)) {
            time = calendar.getTimeInMillis();
        } else {
            // period is cast to int before dividing, so it must stay below Integer.MAX_VALUE ms
            // (about 24.8 days). Under one hour, periodHours is 0 and the division on the next
            // line throws ArithmeticException.
            int periodHours = (int) ((int) period / DateUtils.HOUR_IN_MILLIS);
            // The whole hours elapsed since the anchor are rounded down to a multiple of the
            // period, and one period is added. Example: anchor 08:00, period 3 h, now 14:30 gives
            // 390 min / 60 = 6, then 6 / 3 * 3 = 6, plus 3 = 17, so 17:00 with the requested
            // minute.
            int planHour = hour + (rightNow.get(Calendar.HOUR_OF_DAY) * 60 + rightNow.get(Calendar.MINUTE) - calendar.get(Calendar.HOUR_OF_DAY) * 60 - minute) / 60 / periodHours * periodHours + periodHours;
            // Calendar is lenient by default, so an hour past 23 rolls into the next day; for
            // example, 26 becomes 02:00 tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, planHour);
            time = calendar.getTimeInMillis();
        }
        AlarmManager alarmManager = (AlarmManager) FitnessApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, period, pendingIntent);
    }

    /**
     * Does nothing when reminders are off overall; otherwise each enabled kind of reminder is
     * scheduled again under its fixed id.
     */
    public void rescheduleAll() {
        SettingsStorage storage = SettingsStorage.getInstance();
        if (storage.isRemindersEnabled()) {
            if (storage.isWeightReminderEnabled()) {
                Pair<Integer, Integer> time = storage.getTrainingReminderTime();
                // The weight reminder alarm uses id 11.
                INSTANCE.scheduleDailyAlarm(time.first, time.second, 11);
            }
            if (storage.isTrainingReminderEnabled()) {
                List<ReminderItem> reminderItems = ConfigRepository.getInstance().getReminderItems();
                for (int i = 0; i < reminderItems.size(); i++) {
                    ReminderItem reminderItem = reminderItems.get(i);
                    if (reminderItem.isEnabled()) {
                        // Times are expected as "HH:mm", so "07:30" gives 7 and 30; a value
                        // without a colon or with non-numeric parts throws. Items from the fourth
                        // one on all get id 0 and so share a single alarm.
                        String[] timeParts = reminderItem.getReminderTime().split(":");
                        Pair<Integer, Integer> time = new Pair<>(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]));
                        INSTANCE.scheduleDailyAlarm(time.first, time.second, getNotificationIdForIndex(i));
                    }
                }
            }
            // A postponed workout gets a one-shot exact alarm under id 24 at today's hour:minute;
            // unlike the daily alarms, a time already past is not moved to tomorrow.
            if (storage.getPostponedWorkoutTime() != null) {
                Pair<Integer, Integer> time = storage.getPostponedWorkoutTime();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, time.first);
                calendar.set(Calendar.MINUTE, time.second);
                Calendar rightNow = Calendar.getInstance();
                long postponedMillis = calendar.getTimeInMillis();
                AlarmManager alarmManager = (AlarmManager) FitnessApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
                Intent workoutIntent = new Intent(FitnessApplication.getInstance(), NotificationPublisher.class);
                workoutIntent.putExtra("notification-id", 24);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(FitnessApplication.getInstance(), 24, workoutIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze; API 21
                // and 22 use setExact, and below Lollipop no alarm is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, postponedMillis, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, postponedMillis, pendingIntent);
                }
            }

        }
    }

    /**
     * Rebuilds a PendingIntent equal to the scheduled one (same target and request code), so
     * AlarmManager.cancel matches it; extras play no part in that match.
     */
    public void cancelAlarm(int id) {
        Intent notificationIntent = new Intent(FitnessApplication.getInstance(), NotificationPublisher.class);
        notificationIntent.putExtra("notification-id", id);
        PendingIntent sender = PendingIntent.getBroadcast(FitnessApplication.getInstance(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) FitnessApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Removes a notification already posted under this id; scheduled alarms are not affected.
     */
    public void cancelNotification(int id) {
        NotificationManager mNotificationManager = (NotificationManager) FitnessApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }

    public void cancelPending(String taskName) {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets a due time one minute from now only when none was ever stored; an existing or cleared
     * due time is left as it is. For example, a first call at time T stores T + 60000 ms under
     * taskName.
     */
    public void snoozeReminder(String taskName) {
        loadReminderDueTime(taskName);
        int snoozeDelay = 60 * 1000;

        if (reminderDueTime == Long.MIN_VALUE + 1) {
            reminderDueTime = System.currentTimeMillis() + snoozeDelay;

            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong(taskName, reminderDueTime).apply();

            DebugLog.info(this::toDescription, this::describeDueTime);
        }
    }

    public boolean showStartTimePicker(ScreenNavigator navigator, DialogListener listener) {
        SettingsStorage settings = SettingsStorage.getInstance();
        // Seeds the water reminder start picker with the stored water from-time.
        showPicker(navigator, listener, settings.getWaterFromTime(), R.string.picker_title_water_notification, R.string.set_start_time);
        return true;
    }

    public boolean showDurationPicker(ScreenNavigator navigator, DialogListener listener) {
        SettingsStorage settings = SettingsStorage.getInstance();
        // The third argument is the absolute difference between the hours of the water to-time and
        // from-time; for example, 08:00 to 22:00 gives 14, and minutes are not counted.
        SimplePickerDialogFragment dialog = SimplePickerDialogFragment.newInstance(settings.getWaterIntervalTime(), 1.0f, Math.abs(settings.getWaterToTime().first - settings.getWaterFromTime().first), 2131886412);
        listener.onDialogShown(dialog);
        navigator.showDialog(dialog);
        return true;
    }

    /**
     * Same title as the start-time picker, with the end time and its own prompt.
     */
    public boolean showEndTimePicker(ScreenNavigator navigator, DialogListener listener) {
        SettingsStorage settings = SettingsStorage.getInstance();
        showPicker(navigator, listener, settings.getWaterToTime(), R.string.picker_title_water_notification, R.string.set_end_time);
        return true;
    }
}
