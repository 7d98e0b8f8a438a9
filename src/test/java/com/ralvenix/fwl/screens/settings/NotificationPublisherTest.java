/*
 * Tests reminder alarms and push messages under Robolectric. It sends an alarm broadcast to
 * NotificationPublisher, a boot broadcast, and a simulated message delivery that ends in
 * FitnessMessagingService. The tap helper replays a notification's content intent into the
 * dispatch activity it names, creates that activity, and collects every activity start that
 * follows. The await helper polls a supplier every 20 ms for up to 10 s, for results that
 * background threads produce.
 */
package com.ralvenix.fwl.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.ralvenix.fwl.fcm.FitnessMessagingService;
import com.ralvenix.fwl.screens.MainActivity;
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

/** Reminders and push messages: the notification an alarm or a message posts, and the screen its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {

    /** Taps the notification and returns the screens its dispatch activity starts. */
    @SuppressWarnings("unchecked")
    private static List<Intent> tap(Notification notification) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier starts are cleared, so the list holds only the starts caused by this tap.
        shadowOf(app).clearNextStartedActivities();
        // getSavedIntent reads the intent wrapped by the PendingIntent; its component names the
        // dispatch activity, which is loaded by class name.
        Intent dispatch = shadowOf(notification.contentIntent).getSavedIntent();
        // Only create() runs, so only starts made during onCreate are collected.
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(dispatch.getComponent().getClassName()), dispatch).create();
        List<Intent> started = new ArrayList<>();
        // The loop takes started intents until the queue returns null, keeping them in order.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next);
        return started;
    }

    @Test
    public void weightAlarmPostsTheWeightReminderWhichOpensTheWeightScreen() throws Exception {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        // The static background flag is set before the receiver runs, so the reminder is handled
        // with the app in the background.
        AppBackgroundState.inBackground = true;
        Application app = RuntimeEnvironment.getApplication();
        // Notification id 11 is the weight reminder, the same id the boot test looks for in the
        // scheduled alarms.
        new NotificationPublisher().onReceive(app, new Intent(app, NotificationPublisher.class).putExtra("notification-id", 11));

        // The database was wiped, so the first posted notification is expected to be the weight
        // reminder.
        Notification weight = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // anyMatch is used because the dispatch activity may start more than one screen.
        assertTrue(tap(weight).stream().anyMatch(i -> i.getComponent().getClassName().equals(MyWeightActivity.class.getName())));
    }

    @Test
    public void deviceStartArmsTheEnabledRemindersAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The reminder is enabled before the boot broadcast so it is scheduled again. It is
        // disabled afterwards because SettingsStorage is a shared instance.
        SettingsStorage.getInstance().setWeightReminderEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper lets the receivers of the boot broadcast run before the alarms
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // An alarm matches when its PendingIntent carries id 11; alarms without the extra read as
        // 0 and do not match.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getSavedIntent().getIntExtra(NotificationPublisher.NOTIFICATION_ID, 0) == 11));
        SettingsStorage.getInstance().setWeightReminderEnabled(false);
    }

    /** Waits for what the app's background threads hand back. */
    private static <T> T await(java.util.function.Supplier<T> next) throws InterruptedException {
        T value;
        // Returns the first non-null value, or null if the supplier still gives null after 10 s.
        for (long end = System.currentTimeMillis() + 10_000; (value = next.get()) == null && System.currentTimeMillis() < end; ) Thread.sleep(20);
        return value;
    }

    @Test
    public void pushMessagePostsItsNotificationWhichOpensTheAppWithItsAlias() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // As Google Play services delivers a message: a broadcast that Firebase's receiver hands to the messaging service
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("title", "New plan").putExtra("body", "Try it today").putExtra("alias", "summer").putExtra("af", "push"));
        // Idling runs the broadcast's receiver, which starts the messaging service rather than
        // running it.
        shadowOf(Looper.getMainLooper()).idle();
        // The started-service intent is awaited, then used to build FitnessMessagingService
        // directly. startCommand delivers the message to the service.
        Intent start = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(FitnessMessagingService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(FitnessMessagingService.class, start).create().startCommand(0, 1);

        // The notification is posted asynchronously, so the test awaits the first one posted.
        Notification push = await(() -> shadowOf(notifications).getAllNotifications().stream().findFirst().orElse(null));
        assertEquals("New plan", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it today", push.extras.getString(Notification.EXTRA_TEXT));
        // The tap opens MainActivity first, with the message's alias carried as a string extra.
        Intent opened = tap(push).get(0);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("summer", opened.getStringExtra("alias"));
    }
}
