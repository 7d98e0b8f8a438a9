package com.ralvenix.fwl.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.signin.PlaybackSource;
import com.ralvenix.fwl.signin.RmrPlayback;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leaving the app runs the background task: the background flag is set and the music paused. */
@RunWith(RobolectricTestRunner.class)
public class GoToBackgroundTaskTest {

    @After
    public void backToTheForeground() {
        AppBackgroundState.inBackground = false;
    }

    @Test
    public void movingTheAppToTheBackgroundPausesTheMusic() {
        // Installed by Android from the manifest at the process's start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RmrPlayback.getInstance().play(PlaybackSource.LOCAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppBackgroundState.isInBackground());

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(AppBackgroundState.isInBackground());
        assertEquals(2, RmrPlayback.getInstance().getPauseReason());
    }
}
