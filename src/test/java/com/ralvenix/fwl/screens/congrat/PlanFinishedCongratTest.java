/*
 * Seeds a plan with one completed logged day, which the main screen treats as finished, and
 * follows the congratulation flow. The first test checks that the main screen starts the
 * congratulation once. The second presses Continue and checks that the next plan is stored with
 * one workout a day on all days. It then answers the survey question, walks the pages past the
 * paywall, and waits until the new plan has future days. Each test empties the store through
 * storeFinishedPlan, and both wait for background work by alternating short sleeps with main
 * looper idling.
 */
package com.ralvenix.fwl.screens.congrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.CompletionState;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.survey.SurveyModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The plan-finished congratulation opens from the main screen once the plan reaches 100 %; its Continue starts the next plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanFinishedCongratTest {

    @Test
    public void finishedPlanOpensTheCongratulationOnce() {
        storeFinishedPlan();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during the main screen's start run, so the congratulation start is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainingPlanFinishedCongratActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the recorded intent, so it sees whatever extras the main screen passed.
        TrainingPlanFinishedCongratActivity congrat = Robolectric.buildActivity(TrainingPlanFinishedCongratActivity.class, opened).setup().get();
        assertEquals("Continue", ((Button) congrat.findViewById(R.id.congrat_continue)).getText().toString());
        // A basic account sees it once: back on the main screen nothing opens again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the second main screen finish its startup before the check for a further start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Continue saves the next plan and opens its survey: an answer to the question first, then the pages, to the new plan's days. */
    @Test
    public void continueStartsTheNextPlanThroughThePlanFinishedSurvey() throws InterruptedException {
        storeFinishedPlan();
        // Taken before Continue, so the new plan's start date can be shown to be set at or after
        // this moment.
        long before = System.currentTimeMillis();
        TrainingPlanFinishedCongratActivity congrat = Robolectric.buildActivity(TrainingPlanFinishedCongratActivity.class).setup().get();
        congrat.findViewById(R.id.congrat_continue).performClick();
        Intent opened = null;
        // Polls up to 100 rounds of 20 ms until Continue has started an activity.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(congrat).getNextStartedActivity();
        }
        assertEquals(TrainingPlanFinishedSurveyActivity.class.getName(), opened.getComponent().getClassName());
        TrainingPlan next = ConfigRepository.INSTANCE.getTrainingPlan();
        assertTrue(next.getStartDate().getTime() >= before);
        // The next plan gets one workout a day on every weekday, whatever the finished plan had
        // (Mon and Thu).
        assertEquals(1, next.getSchedule().getWorkoutsPerDay());
        assertEquals(SurveyModel.SurveyDefaults.ALL_DAYS, next.getSchedule().getWeekdays());

        ActivityController<TrainingPlanFinishedSurveyActivity> screen = Robolectric.buildActivity(TrainingPlanFinishedSurveyActivity.class, opened).setup();
        TrainingPlanFinishedSurveyActivity survey = screen.get();
        View nextButton = survey.findViewById(R.id.survey_base_next);
        // Next stays disabled until an answer is picked, and the question offers no skip.
        assertFalse(nextButton.isEnabled());
        assertEquals(View.GONE, survey.findViewById(R.id.survey_base_skip).getVisibility());
        RadioGroup answers = survey.findViewById(R.id.survey_base_answers);
        assertEquals(6, answers.getChildCount());
        // Picks the fifth of six answers; the analytics log checked below reports it as answer=5,
        // counting from one.
        answers.getChildAt(4).performClick();
        nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Next, the question's answers are gone and the experience selector page is shown.
        assertNull(survey.findViewById(R.id.survey_base_answers));
        assertTrue(survey.findViewById(R.id.experience_selector).isShown());
        assertEquals(survey.getString(R.string.app_name), survey.getTitle().toString());
        // The survey recreated on its pages must keep the app name as its title.
        TrainingPlanFinishedSurveyActivity pages = screen.recreate().get();
        assertEquals(survey.getString(R.string.app_name), pages.getTitle().toString());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log ->
                log.msg.contains("SURVEY_ANSWER") && log.msg.contains("answer=5")));

        // A free account goes through every page, the paywall (skipped) before the summary, to the new plan's days.
        for (int page = 0; page < 6; page++) {
            // Six presses of Next bring a free account to the paywall page.
            next(pages);
        }
        WebView paywall = pages.findViewById(R.id.web_view);
        // Feeds the paywall web view the app-prefixed skip link, as if the page had tried to load
        // it.
        shadowOf(paywall).getWebViewClient().shouldOverrideUrlLoading(paywall, pages.getString(R.string.survey_app_prefix) + "skip");
        shadowOf(Looper.getMainLooper()).idle();
        // One more Next from the summary; the loop then waits up to about two seconds for the
        // activity to finish.
        next(pages);
        for (int i = 0; i < 100 && !pages.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finishing the survey has stored future days for the new plan.
        assertTrue(ConfigRepository.INSTANCE.getFutureTrainingDays().size() > 0);
    }

    /**
     * Fails if the survey's Next is hidden, then presses it and lets the page change run.
     */
    private static void next(TrainingPlanFinishedSurveyActivity survey) {
        assertTrue(survey.findViewById(R.id.survey_next).isShown());
        survey.findViewById(R.id.survey_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wipes the store, then saves a Mon/Thu plan of one workout a day with gender 1 and start and
     * revision dates of now. It also saves one logged day whose single training is completed
     * truly; this state is what makes the main screen open the congratulation.
     */
    private static void storeFinishedPlan() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingSchedule schedule = new TrainingSchedule();
        schedule.setWeekdays(Arrays.asList(TrainingSchedule.MON, TrainingSchedule.THU));
        schedule.setWorkoutsPerDay(1);
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(schedule);
        TrainingPlanParams params = new TrainingPlanParams();
        params.setGender(1);
        plan.setParams(params);
        plan.setStartDate(new Date());
        plan.setRevisionDate(new Date());
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
        Training training = new Training();
        training.setTitleResName("Full body");
        training.setCompletionState(CompletionState.COMPLETED_TRULY);
        LogTrainingDay day = new LogTrainingDay();
        day.setTrainings(Collections.singletonList(training));
        ConfigRepository.INSTANCE.save(day);
    }
}
