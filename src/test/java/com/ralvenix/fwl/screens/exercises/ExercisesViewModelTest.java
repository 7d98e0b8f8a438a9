/*
 * Loads the exercise list through its view model and checks the bundled catalogue: 27 entries, the
 * first being id 101 named Arm circles, as the list comes back ordered by name.
 */
package com.ralvenix.fwl.screens.exercises;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvenix.fwl.screens.exerciseinfo.ExerciseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The encyclopedia lists the bundled catalogue by name. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesViewModelTest {

    @Test
    public void theEncyclopediaListsTheCatalogueByName() {
        ExercisesViewModel model = new ExercisesViewModel();
        model.loadExercises();
        // Idling runs whatever loading posted to the main looper, so the value is set before it is
        // read here without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        List<ExerciseInfo> exercises = model.getExercises().getValue().getExercises();
        assertEquals(27, exercises.size());
        assertEquals(101, exercises.get(0).exerciseId);
        assertEquals("Arm circles", exercises.get(0).name);
    }
}
