/*
 * Opens SharingActivity with extras built from a WorkoutShareInfo, finds its WorkoutShareFragment
 * by class-name tag and reads the summary card's minutes, calories and exercise count. The test
 * then types share text, taps the share button and inspects the chooser Intent that Robolectric
 * recorded. Finally it taps done and expects the activity to finish.
 */
package com.ralvenix.fwl.screens.workoutshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvenix.fwl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share screen opened after a workout: its summary, a share handed to Android, done. */
@RunWith(RobolectricTestRunner.class)
public class SharingActivityTest {

    @Test
    public void showsTheWorkoutsSummaryAndSharesIt() {
        // With these arguments the card must read 9 in its minutes view, 45 calories and 2
        // exercises.
        SharingActivity activity = Robolectric.buildActivity(SharingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
                .putExtras(SharingActivity.createExtras(new WorkoutShareInfo("workout_today", 530, 2, 45, null)))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((WorkoutShareFragment) activity.getSupportFragmentManager().findFragmentByTag(WorkoutShareFragment.class.getName())).getView();
        // The summary view's first child is the card that holds the value views and the title.
        View card = ((WorkoutShareSummaryView) dialog.findViewById(R.id.shareSummary)).getChildAt(0);
        assertEquals("9", ((TextView) card.findViewById(R.id.minutesValue)).getText().toString());
        assertEquals("45", ((TextView) card.findViewById(R.id.caloriesValue)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.workoutsValue)).getText().toString());

        ((EditText) dialog.findViewById(R.id.shareText)).setText("Done!");
        // The tap starts no specific app: the recorded activity is a chooser that wraps an
        // ACTION_SEND.
        dialog.findViewById(R.id.facebook).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the typed message, a newline, then the card's title followed by the
        // same three numbers with units.
        assertEquals("Done!\n" + ((TextView) card.findViewById(R.id.title)).getText() + ": 9 min, 45 kcal, 2 exercises",
                send.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.sharing_done).performClick();
        assertTrue(activity.isFinishing());
    }
}
