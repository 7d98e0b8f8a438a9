package com.ralvenix.fwl.screens.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.ralvenix.fwl.screens.myweight.MyWeightActivity;
import com.ralvenix.fwl.startup.AppBackgroundState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Reminders in the background: the notification an alarm posts, and the screen its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {

    /** Taps the notification and returns the screens its dispatch activity starts. */
    @SuppressWarnings("unchecked")
    private static List<Intent> tap(Notification notification) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent dispatch = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(dispatch.getComponent().getClassName()), dispatch).create();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next);
        return started;
    }

    @Test
    public void weightAlarmPostsTheWeightReminderWhichOpensTheWeightScreen() throws Exception {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        AppBackgroundState.inBackground = true;
        Application app = RuntimeEnvironment.getApplication();
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class).putExtra("notification-id", 11));

        Notification weight = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertTrue(tap(weight).stream().anyMatch(i -> i.getComponent().getClassName().equals(MyWeightActivity.class.getName())));
    }

    @Test
    public void deviceStartArmsTheEnabledRemindersAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStorage.getInstance().setWeightReminderEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getSavedIntent().getIntExtra(NotificationPublisher.NOTIFICATION_ID, 0) == 11));
        SettingsStorage.getInstance().setWeightReminderEnabled(false);
    }
}
