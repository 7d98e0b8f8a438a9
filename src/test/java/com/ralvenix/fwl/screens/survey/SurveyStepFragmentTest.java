/*
 * Hosts each of the six survey step fragments on its own in a plain FragmentActivity. For each one
 * it checks that the toolbar is shown, that the progress view is gone and that the step's title is
 * shown. It also checks that the step logged its analytics screen name exactly once under the
 * Analytics tag.
 */
package com.ralvenix.fwl.screens.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralvenix.fwl.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Nothing in the app opens the step screens: each, hosted directly, shows its step and tracks its screen once. */
@RunWith(RobolectricTestRunner.class)
public class SurveyStepFragmentTest {

    @Test
    public void eachStepShowsItsPageWithToolbarNoProgressAndTracksItsScreen() {
        // The three lists below are read by the same index, so a step, its screen name and its
        // title must stay at the same position.
        List<BaseSurveyFragment> steps = Arrays.asList(FitnessLevelSurveyFragment.Companion.create(),
                PersonalDetailsSurveyFragment.Companion.create(), GoalSurveyFragment.Companion.create(),
                ProblemZoneSurveyFragment.create(), TrainingDaysSurveyFragment.Companion.create(),
                PhysicalLimitationsSurveyFragment.Companion.create());
        List<String> screens = Arrays.asList("NEWTUTOR_PAID_LEVEL_2", "TUTOR_FREE_SCREEN_CARD", "NEWTUTOR_PAID_GOAL_4",
                "NEWTUTOR_PAID_TRZONE_5", "NEWTUTOR_PAID_TRDAYS_7", "NEWTUTOR_PAID_LIMITATIONS_6");
        List<Integer> titles = Arrays.asList(R.string.survey_level_title, R.string.survey_personal_title,
                R.string.survey_goal_title, R.string.survey_zone_title, R.string.survey_days_title, R.string.survey_limitations_title);
        for (int i = 0; i < steps.size(); i++) {
            // A new host for each step, so each fragment is attached to its own activity, and the
            // host's class name appears in the logged message.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow runs the transaction at once, so the fragment's view exists on the next
            // line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, steps.get(i)).commitNow();
            View page = steps.get(i).getView();
            assertTrue(page.findViewById(R.id.survey_base_toolbar).isShown());
            assertEquals(View.GONE, page.findViewById(R.id.survey_base_progress).getVisibility());
            // The title is the first child of the first child of the content container.
            assertEquals(host.getString(titles.get(i)), ((TextView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.survey_base_content))
                    .getChildAt(0)).getChildAt(0)).getText().toString());
            String tracked = "screen " + screens.get(i) + " in FragmentActivity";
            // Log entries pile up over the loop, but each step's screen name is different, so a
            // count of one catches a step that logs twice.
            assertEquals(1, ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.equals(tracked)).count());
        }
    }
}
