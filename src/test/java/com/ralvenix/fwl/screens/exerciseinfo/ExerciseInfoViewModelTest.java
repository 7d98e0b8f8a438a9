/*
 * Checks that loading exercise 104 into the info view model publishes the name Crunches and a
 * video path ending in the download folder's 104GR.mp4. The value is awaited with a bounded poll
 * before it is read.
 */
package com.ralvenix.fwl.screens.exerciseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exercise's info gives its name and the path of its video. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseInfoViewModelTest {

    @Test
    public void anExercisesInfoGivesItsNameAndVideoPath() throws Exception {
        ExerciseInfoViewModel model = new ExerciseInfoViewModel();
        model.loadExercise(104);
        // Polls up to 50 times at 100 ms each, about five seconds, idling the main looper each
        // time so a value posted to it is delivered; if none arrives, info stays null and the name
        // check fails.
        for (int i = 0; i < 50 && model.getExerciseInfo().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExerciseInfo info = model.getExerciseInfo().getValue();
        assertEquals("Crunches", info.name);
        assertTrue(info.videoPath, info.videoPath.endsWith("/Download/104GR.mp4"));
    }
}
