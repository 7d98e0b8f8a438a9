/*
 * Checks that a first start fills the store with the bundled exercises. It also checks that
 * ExerciseSelector finds an exercise for every focus at each fitness level from -1 to 3, both for
 * a young unrestricted profile and for an older one with knee pain, back pain and restricted
 * movement.
 */
package com.ralvenix.fwl.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralvenix.fwl.dal.exercises.ExerciseItem;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.events.ExerciseSelector;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.ExerciseFocus;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled catalogue seeds the store on a first start and feeds every plan the generator makes. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRepositoryTest {

    @Test
    public void firstStartSeedsACatalogueForEveryFocusLevelAndRestriction() {
        // Removing the Realm files and running the application's onCreate again reproduces a first
        // start, which must seed 27 exercise items.
        Realm.deleteRealm(new RealmConfigProvider().buildConfig(19));
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(27, Realm.getDefaultInstance().where(ExerciseItem.class).findAll().size());
        List<EncyclopediaExercise> exercises = new ArrayList<>(ExerciseRepository.getInstance().getAllExercises());

        Calendar sixtyYearsAgo = Calendar.getInstance();
        sixtyYearsAgo.add(Calendar.YEAR, -60);
        Calendar twentyYearsAgo = Calendar.getInstance();
        twentyYearsAgo.add(Calendar.YEAR, -20);
        ExerciseSelector selector = new ExerciseSelector(exercises);
        for (boolean limited : new boolean[] {false, true}) {
            // The same params serve every level of one pass: all three restrictions are off in the
            // first pass and all on in the second.
            TrainingPlanParams params = new TrainingPlanParams();
            params.setKneePain(limited);
            params.setBackPain(limited);
            params.setRestrictedOfMovement(limited);
            for (int level = -1; level <= 3; level++) {
                HealthProfile profile = limited
                        ? new HealthProfile(sixtyYearsAgo.getTimeInMillis(), 120, 160, Gender.FEMALE, level)
                        : new HealthProfile(twentyYearsAgo.getTimeInMillis(), 70, 175, Gender.MALE, level);
                for (ExerciseFocus focus : ExerciseFocus.values()) {
                    // Every focus must yield an exercise; a null for any combination of focus,
                    // level and restriction fails the test.
                    assertNotNull(selector.selectExercise(focus, params, new ArrayList<>(), profile));
                }
            }
        }
    }
}
